/*
 * Gives the splash activity a lazily created Hilt activity component and a Hilt-aware view model
 * factory. Injection is triggered by a context listener that is registered in the constructor.
 */
package com.belmerix.weather.activity;

public abstract class SplashActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent() sees a fully built manager that
     * another thread has published.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by SplashActivityContextListener before it injects, so a repeated context callback skips
     * injection.
     */
    public boolean injected = false;

    public SplashActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.activity.SplashActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller creates the manager, and later calls skip
        // the lock once the field is set.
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
        // Hilt's factory serves view models found in the component's map and passes any others to
        // the factory that super supplies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
