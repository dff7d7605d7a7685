/*
 * Supplies the bathrooms summary for the dialog's TextView by reading the shared Filter each time
 * present is called.
 */
package com.symevia.view.search.presentables;

import com.symevia.model.filter.Filter;

public class BathroomsPresentable implements Presentable{

    private final Filter filter;

    public BathroomsPresentable(Filter filter) {
        this.filter = filter;
    }

    @Override
    public String present() {
        return filter.makeBathsString();
    }
}
