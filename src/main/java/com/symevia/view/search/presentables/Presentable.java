/*
 * Produces the display string for one filter setting, for use in a TextView.
 */
package com.symevia.view.search.presentables;

public interface Presentable {
    String present();
}
