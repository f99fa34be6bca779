/*
 * Hilt-style base for the storm activity: a listener registered in the constructor injects it
 * once, on the first context-available callback, through the component from generatedComponent().
 * The component manager is created on first request and shared by that listener and the view-model
 * factory. That factory wraps the superclass factory, so Hilt view models resolve against this
 * activity.
 */
package com.belmerix.weather.lib.activity.storms;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.ads.ViewPumpActivity;

public abstract class BaseStormActivity extends ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile is required for the double-checked locking in generatedComponent() to be correct.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Dedicated lock object, so creating the manager never synchronizes on the activity itself.
     */
    public final Object componentLock = new Object();

    // Set once the activity has been injected.
    public boolean injected = false;

    public BaseStormActivity() {
        addOnContextAvailableListener(new StormActivityContextListener(this));
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
