/*
 * Performs the one-time injection for LocationSelectActivityBase when its context becomes
 * available.
 */
package com.belmerix.launcher3.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LocationSelectContextListener implements OnContextAvailableListener {
    public final LocationSelectActivityBase activity;

    public LocationSelectContextListener(LocationSelectActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so a later or re-entrant callback cannot inject a
        // second time. The component must implement ActivityComponent, or the cast throws.
        if(!activity.injected) {
            activity.injected = true;
            ActivityComponent component = (ActivityComponent) activity.generatedComponent();
            LocationSelectActivity target = (LocationSelectActivity) activity;
            component.inject();
        }
    }
}
