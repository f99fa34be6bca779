package com.belmerix.weather.lib.appwidget;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base for the simple widget config activity. It owns the component manager and registers its
 * injection listener.
 */
public abstract class BaseSimpleWeatherConfigActivity extends BaseWeatherConfigActivity implements dagger.hilt.internal.b_2 {
    /**
     * Volatile is needed for the double-checked locking in j() to be correct.
     */
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentLock = new Object();

    // Set once the activity has been injected.
    public boolean injected = false;

    public BaseSimpleWeatherConfigActivity() {
        // Added in the constructor so the listener exists before the context is first available.
        addOnContextAvailableListener(new SimpleWeatherConfigContextListener(this));
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object j() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }
        return componentManager.j();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps super's factory so Hilt view models take precedence.
        return dagger.hilt.android.internal.lifecycle.a.a(
                this, super.getDefaultViewModelProviderFactory());
    }
}
