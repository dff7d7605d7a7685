/*
 * Supplies the price summary for PriceDialog's TextView by reading the shared Filter each time
 * present is called.
 */
package com.symevia.view.search.presentables;

import com.symevia.model.filter.Filter;

public class PricePresentable implements Presentable {

    private final Filter filter;

    public PricePresentable(Filter filter) {
        this.filter = filter;
    }

    @Override
    public String present() {
        return filter.makePriceString();
    }
}
