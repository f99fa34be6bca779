/*
 * Hilt base for the places overlay activity. Its constructor registers a listener that runs
 * one-time component setup once a context is available. The component manager is built lazily
 * under double-checked locking. ViewModels come from Hilt's activity factory, which wraps the
 * default one.
 */
package com.belmerix.launcher3.activity;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.util.ReportingActivity;

public abstract class PlacesOverlayActivityBase extends ReportingActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    // Generated component holder state.
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Lock that guards the single lazy creation of componentManager.
     */
    public final Object componentLock = new Object();
    // Set once injection has run.
    public boolean injected = false;

    public PlacesOverlayActivityBase() {
        super();
        // Added in the constructor so it is registered before creation dispatches context
        // availability.
        this.addOnContextAvailableListener(new PlacesOverlayContextListener(this));
    }

    /**
     * Lazily creates the component manager and returns its generated component.
     */
    @Override
    public final Object generatedComponent() {
        // Checked once without the lock for speed after creation, then again under the lock so
        // racing threads share one manager.
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
