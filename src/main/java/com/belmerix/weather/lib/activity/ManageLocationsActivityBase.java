/*
 * Gives the manage-locations activity a lazily built Hilt activity component and a Hilt-aware view
 * model factory. Injection runs from the context listener that the constructor registers.
 */
package com.belmerix.weather.lib.activity;

public abstract class ManageLocationsActivityBase extends com.belmerix.launcher3.ads.ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, which is required for the unlocked first null check in generatedComponent() to be
     * correct.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Consulted and set by ManageLocationsContextListener so the component's injection hook runs
     * at most once.
     */
    public boolean injected = false;

    public ManageLocationsActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.lib.activity.ManageLocationsContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking creates exactly one manager per activity, even when several
        // threads ask at the same time.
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
        // Combines Hilt's component-backed view model lookup with the superclass factory as
        // fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
