/*
 * Supplies the forecast push activity with a Hilt activity component created on first request, and
 * with a Hilt-aware view model factory. The constructor registers the listener that injects once
 * the context exists.
 */
package com.belmerix.weather.lib.activity;

public abstract class ForecastPushActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, which makes the double-checked creation in generatedComponent() publish a complete
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Starts false and is set by ForecastPushContextListener, which then injects only on the first
     * context callback.
     */
    public boolean injected = false;

    public ForecastPushActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.lib.activity.ForecastPushContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Only the first caller takes the lock and creates the manager; later callers return
        // straight from the unlocked check.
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
        // Hilt's factory resolves view models from the component and delegates unknown ones to the
        // default factory from super.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
