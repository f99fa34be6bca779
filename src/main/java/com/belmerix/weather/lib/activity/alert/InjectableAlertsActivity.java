/*
 * Base activity that sets up Hilt injection. The constructor registers a listener that injects
 * once a context is available, and generatedComponent lazily builds one ActivityComponentManager
 * per activity. The view model factory is wrapped so that Hilt can supply view models.
 */
package com.belmerix.weather.lib.activity.alert;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.ads.ViewPumpActivity;

public abstract class InjectableAlertsActivity extends ViewPumpActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking below sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by InjectionContextListener so injection runs once.
     */
    public boolean injected = false;

    public InjectableAlertsActivity() {
        addOnContextAvailableListener(new InjectionContextListener(this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager<Object>
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // Checked again under the lock so two threads cannot each create a manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, which it uses for view models it does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
