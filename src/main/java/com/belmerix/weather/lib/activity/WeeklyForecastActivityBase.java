/*
 * Provides the weekly forecast activity with a Hilt activity component that is created on first
 * use, and with a Hilt view model factory. Injection is started by the context listener added in
 * the constructor.
 */
package com.belmerix.weather.lib.activity;

public abstract class WeeklyForecastActivityBase extends com.belmerix.launcher3.ads.ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the manager assigned under the lock is fully visible to callers that skip the
     * lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Lets WeeklyForecastContextListener inject once and ignore later context callbacks.
     */
    public boolean injected = false;

    public WeeklyForecastActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.lib.activity.WeeklyForecastContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking after creation, and the inner check prevents a second
        // manager when two threads race.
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
        // Any view model not in the component's map is built by the superclass default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
