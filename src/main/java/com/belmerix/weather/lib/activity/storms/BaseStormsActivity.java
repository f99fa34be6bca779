package com.belmerix.weather.lib.activity.storms;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.ads.ViewPumpActivity;

/**
 * Hilt base for the storms list activity. It owns the component manager and registers its
 * injection listener.
 */
public abstract class BaseStormsActivity extends ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile is needed for the double-checked locking in generatedComponent() to publish a complete manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the activity has been injected.
    public boolean injected = false;

    public BaseStormsActivity() {
        // Added in the constructor so the listener is in place before the context is first
        // available.
        addOnContextAvailableListener(new StormsActivityContextListener(this));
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
        // Wraps super's factory so Hilt-provided view models take precedence.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
