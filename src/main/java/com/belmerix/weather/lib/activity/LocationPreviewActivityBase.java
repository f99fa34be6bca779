/*
 * Attaches to the location preview activity a Hilt activity component that is made on demand,
 * along with Hilt's view model factory. The constructor registers the listener that runs the
 * one-time setup call when the context arrives.
 */
package com.belmerix.weather.lib.activity;

public abstract class LocationPreviewActivityBase extends com.belmerix.launcher3.ads.ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so a reader outside the lock never sees a partly built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Marks that LocationPreviewContextListener has already run its setup call, so later context
     * callbacks do nothing.
     */
    public boolean injected = false;

    public LocationPreviewActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.lib.activity.LocationPreviewContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The check inside the lock keeps manager creation to one even if two threads pass the
        // outer null check together.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory; view models not in the component map are created by it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
