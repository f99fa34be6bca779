package com.belmerix.weather.activity;

public abstract class SplashActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.b_2 {
    public volatile dagger.hilt.android.internal.managers.a componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before onCreate dispatches context
     * availability.
     */
    public SplashActivityBase() {
        addOnContextAvailableListener(new com.belmerix.weather.activity.SplashActivityContextListener(this));
    }

    /**
     * Double-checked locking creates one component manager per activity. The volatile field makes
     * the published manager visible to other threads.
     */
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
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }
}
