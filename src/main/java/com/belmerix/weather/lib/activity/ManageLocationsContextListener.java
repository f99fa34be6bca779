/*
 * Performs the manage-locations activity's injection the first time its context becomes available.
 * It casts the component to ManageLocationsInjector and calls its no-argument hook; the activity's
 * injected flag blocks any repeat.
 */
package com.belmerix.weather.lib.activity;

public final class ManageLocationsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.belmerix.weather.lib.activity.ManageLocationsActivityBase activity;

    @Override
    public final void onContextAvailable(final android.content.Context context) {
        com.belmerix.weather.lib.activity.ManageLocationsActivityBase activity = this.activity;
        // Setting the flag first means a repeated context callback on the same activity returns
        // without injecting.
        if (!activity.injected) {
            activity.injected = true;
            // Throws ClassCastException unless the component implements ManageLocationsInjector.
            com.belmerix.weather.lib.activity.ManageLocationsInjector injector =
                    (com.belmerix.weather.lib.activity.ManageLocationsInjector) activity.generatedComponent();
            com.belmerix.weather.lib.activity.ManageLocationsActivity locationsActivity =
                    (com.belmerix.weather.lib.activity.ManageLocationsActivity) activity;
            injector.injectManageLocationsActivity();
        }
    }

    public ManageLocationsContextListener(final com.belmerix.weather.lib.activity.ManageLocationsActivityBase activity) {
        this.activity = activity;
    }
}
