package com.belmerix.weather.lib.activity.storms;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.ads.ViewPumpActivity;

/**
 * Hilt base for the single-storm activity. It owns the component manager and registers injection
 * on context availability.
 */
public abstract class BaseStormActivity extends ViewPumpActivity implements dagger.hilt.internal.b_2 {
    /**
     * Volatile is required for the double-checked locking in j() to be correct.
     */
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentLock = new Object();

    // Set once the activity has been injected.
    public boolean injected = false;

    public BaseStormActivity() {
        // Added in the constructor so the listener exists before the context is first available.
        addOnContextAvailableListener(new StormActivityContextListener(this));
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
        // Wraps super's factory so Hilt view models resolve first and others fall back to it.
        return dagger.hilt.android.internal.lifecycle.a.a(
                this, super.getDefaultViewModelProviderFactory());
    }
}
