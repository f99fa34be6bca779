/*
 * Declares the no-argument hook that ManageLocationsContextListener invokes to inject the
 * manage-locations activity.
 */
package com.belmerix.weather.lib.activity;

public interface ManageLocationsInjector {
    void injectManageLocationsActivity();
}
