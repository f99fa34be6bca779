package com.belmerix.weather.lib.appwidget;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base for the simple widget config activity. It owns the component manager and registers its
 * injection listener.
 */
public abstract class BaseSimpleWeatherConfigActivity extends WeatherConfigActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile is needed for the double-checked locking in generatedComponent() to be correct.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the activity has been injected.
    public boolean injected = false;

    public BaseSimpleWeatherConfigActivity() {
        // Added in the constructor so the listener exists before the context is first available.
        addOnContextAvailableListener(new SimpleWeatherConfigContextListener(this));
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
        // Wraps super's factory so Hilt view models take precedence.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
