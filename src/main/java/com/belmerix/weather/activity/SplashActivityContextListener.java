/*
 * When the splash activity's context becomes available, the listener injects that activity through
 * its component cast to SplashActivityInjector, and does so only once.
 */
package com.belmerix.weather.activity;

public final class SplashActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.belmerix.weather.activity.SplashActivityBase activity;

    @Override
    public final void onContextAvailable(final android.content.Context context) {
        com.belmerix.weather.activity.SplashActivityBase activity = this.activity;
        // The flag is set before injecting, so a second context-available callback on the same
        // activity does not inject again.
        if (!activity.injected) {
            activity.injected = true;
            ((com.belmerix.weather.activity.SplashActivityInjector) activity.generatedComponent()).inject((com.belmerix.weather.activity.SplashActivity) activity);
        }
    }

    public SplashActivityContextListener(final com.belmerix.weather.activity.SplashActivityBase activity) {
        this.activity = activity;
    }
}
