/*
 * Wraps Gson's normal adapter for one class so that every object goes through a JsonElement tree.
 * A subclass can then edit that tree on the way out or on the way in. create() picks the class,
 * customizeAdapter builds the wrapper, and the two hooks do nothing unless they are overridden.
 */
package com.symevia.model.typeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets a subclass edit the JSON tree of one class around Gson's own adapter for it: beforeWrite
 * sees the tree about to be written, afterRead the tree just read, before it becomes an object.
 */
public abstract class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory {

    private final Class<C> customizedClass;

    public CustomizedTypeAdapterFactory(Class<C> customizedClass) {
        this.customizedClass = customizedClass;
    }

    /**
     * Applies to the customized class itself only, not to its subclasses.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to ask the next factory, so every other type is handled as if
        // this factory were absent.
        return type.getRawType() == customizedClass
                ? (TypeAdapter<T>) customizeAdapter(gson, (TypeToken<C>) type)
                : null;
    }

    private TypeAdapter<C> customizeAdapter(Gson gson, TypeToken<C> type) {
        // getDelegateAdapter skips this factory. That gives the adapter Gson would use without it,
        // so the wrapper never ends up calling itself.
        final TypeAdapter<C> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                // The object is first turned into an in-memory tree, so beforeWrite can change
                // fields before anything reaches the stream.
                JsonElement tree = delegate.toJsonTree(value);
                beforeWrite(value, tree);
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                // The whole value is read into a tree first. afterRead can then rename or fix
                // fields before the delegate maps them onto the object.
                JsonElement tree = elementAdapter.read(in);
                afterRead(tree);
                return delegate.fromJsonTree(tree);
            }
        };
    }

    /**
     * Edit toSerialize in place; source is the object it was made from.
     */
    protected void beforeWrite(C source, JsonElement toSerialize) {
    }

    /**
     * Edit deserialized in place; the object is built from it afterwards.
     */
    protected void afterRead(JsonElement deserialized) {
    }
}
