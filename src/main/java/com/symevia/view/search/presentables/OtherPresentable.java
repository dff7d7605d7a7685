/*
 * Supplies the additional-options summary for the TextView by reading the shared Filter each time
 * present is called.
 */
package com.symevia.view.search.presentables;

import com.symevia.model.filter.Filter;

public class OtherPresentable implements Presentable {

    private final Filter filter;

    public OtherPresentable(Filter filter) {
        this.filter = filter;
    }

    @Override
    public String present() {
        return filter.makeOtherFiltersString();
    }
}
