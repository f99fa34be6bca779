/*
 * On the first time the location preview activity's context becomes available, the listener casts
 * the activity component to the lib Refreshable interface and calls refresh() on it. The
 * activity's injected flag keeps later callbacks from repeating this.
 */
package com.belmerix.weather.lib.activity;

public final class LocationPreviewContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.belmerix.weather.lib.activity.LocationPreviewActivityBase activity;

    @Override
    public final void onContextAvailable(final android.content.Context context) {
        com.belmerix.weather.lib.activity.LocationPreviewActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            // Throws ClassCastException if the component does not implement
            // com.belmerix.weather.lib.activity.Refreshable.
            com.belmerix.weather.lib.activity.Refreshable injector =
                    (com.belmerix.weather.lib.activity.Refreshable) activity.generatedComponent();
            com.belmerix.weather.lib.activity.LocationPreviewActivity previewActivity =
                    (com.belmerix.weather.lib.activity.LocationPreviewActivity) activity;
            injector.refresh();
        }
    }

    public LocationPreviewContextListener(final com.belmerix.weather.lib.activity.LocationPreviewActivityBase activity) {
        this.activity = activity;
    }
}
