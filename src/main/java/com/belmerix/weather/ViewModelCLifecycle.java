/*
 * Fragment component with no bindings of its own: its view model factory call goes to the activity
 * component, and inject does nothing.
 */
package com.belmerix.weather;

/**
 * Takes its view model factory from the activity component.
 */
public final class ViewModelCLifecycle extends WeatherShareBase {

    public final ActivityCImpl activityCImpl;

    public ViewModelCLifecycle(ActivityCImpl activityCImpl) {
        this.activityCImpl = activityCImpl;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory from the activity's twelve view model keys.
        return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject() {
    }

}
