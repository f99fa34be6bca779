/*
 * Builds an ActivityRetainedCImpl over the shared application component once a saved state holder
 * has been supplied.
 */
package com.belmerix.weather;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builder for activity-retained components. It holds only the application-wide component and the
 * saved state holder the retained component manager hands in.
 */
public final class ServiceCBuilder
        implements ActivityRetainedComponentBuilder {

    public final SingletonCImpl singletonC;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ServiceCBuilder(SingletonCImpl singletonC) {
        this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Null is rejected at once rather than at build().
        this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Throws IllegalStateException if savedStateHandleHolder() was not called. Each build
        // returns a new retained component over the same application component, and the holder is
        // not passed on to it.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedCImpl(singletonC);
    }

}
