/*
 * Holds a provider's id, returned by getId, and a name field that has no accessor.
 */
package com.symevia.model;

public class Provider {

    private int id;
    @SuppressWarnings("unused")
    private String name;

    public int getId() {
        return id;
    }

}
