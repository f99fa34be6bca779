package com.belmerix.weather.lib.activity.alert;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.ads.ViewPumpActivity;

/**
 * Base of the alerts screen. It injects on context availability and wraps the default ViewModel
 * factory.
 */
public abstract class InjectableAlertsActivity extends ViewPumpActivity implements dagger.hilt.internal.b_2 {
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableAlertsActivity() {
        addOnContextAvailableListener(new InjectionContextListener(this));
    }

    @Override // dagger.hilt.internal.b_2
    public final Object j() {
        // Double-checked locking. The volatile field and the second check under componentLock
        // ensure a single manager is created, even with concurrent callers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }
        return this.componentManager.j();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory rather than replacing it.
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }
}
