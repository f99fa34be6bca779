/*
 * Adds to the custom content activity a Hilt activity component that is created on first use, and
 * a Hilt view model factory. The context listener registered in the constructor performs the
 * one-time injection.
 */
package com.belmerix.weather.lib.activity;

public abstract class CustomContentActivityBase extends com.belmerix.launcher3.ads.ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread skipping the lock still sees the manager fully constructed.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read and set by CustomContentContextListener to keep injection to a single run.
     */
    public boolean injected = false;

    public CustomContentActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.lib.activity.CustomContentContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists. The second check, inside the
        // lock, stops two racing threads from each creating a manager.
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
        // View models absent from the component's map fall back to the superclass factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
