/*
 * Supplies the laundry summary for the dialog's TextView by reading the shared Filter each time
 * present is called.
 */
package com.symevia.view.search.presentables;

import com.symevia.model.filter.Filter;

public class LaundryPresentable implements Presentable {

    private final Filter filter;

    public LaundryPresentable(Filter filter) {
        this.filter = filter;
    }

    @Override
    public String present() {
        return filter.makeLaundryString();
    }
}
