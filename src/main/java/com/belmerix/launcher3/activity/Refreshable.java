/*
 * Declares a single refresh callback that takes no arguments and returns nothing.
 */
package com.belmerix.launcher3.activity;

public interface Refreshable {
    void refresh();
}
