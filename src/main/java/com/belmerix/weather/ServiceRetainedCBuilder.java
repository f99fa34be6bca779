package com.belmerix.weather;

import androidx.lifecycle.SavedStateHandle;

public final class ServiceRetainedCBuilder
        implements dagger.hilt.android.internal.builders.d_2 {

    /**
     * The constructor leaves this null until it is assigned. Only the two components are set at
     * construction.
     */
    public SavedStateHandle savedStateHandle;

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public ServiceRetainedCBuilder(
            SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

}
