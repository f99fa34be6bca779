/*
 * Declares a single refresh() call with no arguments or result.
 */
package com.belmerix.weather.lib.activity;

public interface Refreshable {
    void refresh();
}
