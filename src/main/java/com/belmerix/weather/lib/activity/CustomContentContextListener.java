/*
 * Runs the custom content activity's injection when its context becomes available. It casts the
 * activity component to CustomContentInjector and invokes its no-argument hook, and the activity's
 * injected flag limits this to the first callback.
 */
package com.belmerix.weather.lib.activity;

public final class CustomContentContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.belmerix.weather.lib.activity.CustomContentActivityBase activity;

    @Override
    public final void onContextAvailable(final android.content.Context context) {
        com.belmerix.weather.lib.activity.CustomContentActivityBase activity = this.activity;
        // The flag flips before the hook runs, so repeated context callbacks on the same activity
        // are ignored.
        if (!activity.injected) {
            activity.injected = true;
            // Throws ClassCastException if the activity component does not implement
            // CustomContentInjector.
            com.belmerix.weather.lib.activity.CustomContentInjector injector =
                    (com.belmerix.weather.lib.activity.CustomContentInjector) activity.generatedComponent();
            com.belmerix.weather.lib.activity.CustomContentActivity contentActivity =
                    (com.belmerix.weather.lib.activity.CustomContentActivity) activity;
            injector.injectCustomContentActivity();
        }
    }

    public CustomContentContextListener(final com.belmerix.weather.lib.activity.CustomContentActivityBase activity) {
        this.activity = activity;
    }
}
