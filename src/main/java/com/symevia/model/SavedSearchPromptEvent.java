/*
 * Records in which session a saved-search prompt was shown and its prompt number, as an immutable
 * value built through create. It round-trips through Gson JSON for storage by PrefsManager, and
 * equals and hashCode compare both fields.
 */
package com.symevia.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.jetbrains.annotations.Nullable;

public class SavedSearchPromptEvent {

    private final int sessionPrompted;
    private final int promptNumber;

    public static SavedSearchPromptEvent create(int sessionPrompted, int promptNumber) {
        return new SavedSearchPromptEvent(sessionPrompted, promptNumber);
    }

    private SavedSearchPromptEvent(int sessionPrompted, int promptNumber) {
        this.sessionPrompted = sessionPrompted;
        this.promptNumber = promptNumber;
    }

    /**
     * The field names become the JSON keys, so renaming a field stops older stored events from
     * being read back into it.
     */
    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getSessionPromptedAt() {
        return sessionPrompted;
    }

    public int getPromptNumber() {
        return promptNumber;
    }

    /**
     * Returns null for empty input and throws Gson's JsonSyntaxException for malformed JSON.
     */
    @Nullable
    public static SavedSearchPromptEvent deSerialize(String jsonString) {
        final Gson gson = new Gson();
        Type type = new TypeToken<SavedSearchPromptEvent>() { /* Anonymous inner type */ }.getType();
        return gson.fromJson(jsonString, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SavedSearchPromptEvent that = (SavedSearchPromptEvent) o;

        if (promptNumber != that.promptNumber) return false;
        return sessionPrompted == that.sessionPrompted;

    }

    @Override
    public int hashCode() {
        // e.g. session 3 and prompt 2 hash to 31 * 3 + 2 = 95.
        int result = sessionPrompted;
        result = 31 * result + promptNumber;
        return result;
    }
}
