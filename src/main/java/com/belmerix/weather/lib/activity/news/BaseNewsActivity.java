/*
 * Hilt-style base for the news activity. A listener registered in the constructor injects it once,
 * on the first context-available callback, using the component from generatedComponent(). The same
 * lazily built component manager backs the view-model factory. That factory wraps the superclass
 * factory, so Hilt view models resolve against this activity.
 */
package com.belmerix.weather.lib.activity.news;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.ads.ViewPumpActivity;

public abstract class BaseNewsActivity extends ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the activity has been injected.
    public boolean injected = false;

    public BaseNewsActivity() {
        // Registered at construction so it is already in place when the activity announces its
        // context.
        addOnContextAvailableListener(new NewsContextListener(this));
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
