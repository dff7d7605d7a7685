/*
 * Creates the app's single dependency graph when the process starts, then reports the app's
 * creation to Analytics. Screens and helpers later fill their @Inject fields through inject(),
 * which needs onCreate to have run first.
 */
package com.symevia;

import android.app.Application;

import com.symevia.util.Analytics;

import dagger.ObjectGraph;

/**
 * The application named in the manifest. It owns the object graph that every screen and helper
 * injects itself from.
 */
public class ApartmentList extends Application {

    /**
     * Null until onCreate. The platform calls onCreate before it creates any activity or receiver
     * of the app, so their inject calls find the graph set.
     */
    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // The module is constructed first: it publishes this application as the static context
        // that the graph's classes and Analytics.trackCreate read.
        ApartmentListModule module = new ApartmentListModule(this);
        objectGraph = ObjectGraph.create(module);

        // Runs after the module exists, because it reads the static context that the module
        // publishes.
        Analytics.trackCreate(this);
    }

    /**
     * Fills the @Inject members of the given object from the graph.
     */
    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
