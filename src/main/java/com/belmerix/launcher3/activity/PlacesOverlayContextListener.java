/*
 * Runs the generated component's refresh() once per PlacesOverlayActivityBase instance when its
 * context becomes available.
 */
package com.belmerix.launcher3.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PlacesOverlayContextListener implements OnContextAvailableListener {
    public final PlacesOverlayActivityBase activity;

    public PlacesOverlayContextListener(PlacesOverlayActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Setting the flag first guards against a second run. The component must implement
        // Refreshable, or the cast throws.
        if(!activity.injected) {
            activity.injected = true;
            Refreshable component = (Refreshable) activity.generatedComponent();
            PlacesOverlayActivity target = (PlacesOverlayActivity) activity;
            component.refresh();
        }
    }
}
