/*
 * Supplies PrefsManager to Dagger's object graph as a singleton binding, building it with the
 * no-argument constructor and injecting no members.
 */
package com.symevia.model;

import dagger.internal.Binding;

public final class PrefsManager$$InjectAdapter extends Binding<PrefsManager> implements javax.inject.Provider<PrefsManager> {
    public PrefsManager$$InjectAdapter() {
        super("com.symevia.model.PrefsManager", "members/com.symevia.model.PrefsManager", true, PrefsManager.class);
    }

    @Override
    public PrefsManager get() {
        return new PrefsManager();
    }

}
