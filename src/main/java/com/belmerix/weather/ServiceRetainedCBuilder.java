/*
 * View model component builder. It collects a required SavedStateHandle and a lifecycle, then
 * builds a ViewModelFactoryMap over the application and retained components. ActivityCImpl creates
 * a new one on every getViewModelComponentBuilder call.
 */
package com.belmerix.weather;

import androidx.lifecycle.SavedStateHandle;

public final class ServiceRetainedCBuilder
        implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

    public SavedStateHandle savedStateHandle;

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public ServiceRetainedCBuilder(
            SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ServiceRetainedCBuilder savedStateHandle(SavedStateHandle handle) {
        // Null is rejected when it is set rather than at build().
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ServiceRetainedCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        // The view models built here register no cleared listeners, so the lifecycle is not kept.
        dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
        // Returns this so the calls can be chained in any order before build().
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        // Throws IllegalStateException when no handle was set; ViewModelFactoryMap receives only
        // the two components.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelFactoryMap(singletonC, activityRetainedC);
    }

}
