/*
 * Hilt base for the location picker activity. Its constructor registers a context-available
 * listener, so dependencies are injected once when the activity's context appears. The component
 * manager is created lazily with double-checked locking. The default ViewModel factory is wrapped
 * by Hilt's activity factory.
 */
package com.belmerix.launcher3.activity;

import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.util.ReportingActivity;

public abstract class LocationSelectActivityBase extends ReportingActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    // Generated component holder state.
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Lock that makes sure only one ActivityComponentManager is ever created per instance.
     */
    public final Object componentLock = new Object();
    // Set once injection has run.
    public boolean injected = false;

    public LocationSelectActivityBase() {
        super();
        // Registered in the constructor so the listener is in place before the context becomes
        // available during creation.
        this.addOnContextAvailableListener(new LocationSelectContextListener(this));
    }

    /**
     * Lazily creates the component manager and returns its generated component.
     */
    @Override
    public final Object generatedComponent() {
        // The volatile read outside the lock skips locking after the first creation. The second
        // check inside the lock stops two racing threads from each creating a manager.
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
        // Wraps the default factory so ViewModels requested by this activity can be built by Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
