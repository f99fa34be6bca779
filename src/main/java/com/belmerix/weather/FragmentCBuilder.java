package com.belmerix.weather;

import androidx.fragment.app.Fragment;

/**
 * Builder for fragment components. It carries the singleton, retained and activity components.
 */
public final class FragmentCBuilder
        implements dagger.hilt.android.internal.builders.c_2 {

    /**
     * The constructor leaves this null until it is assigned.
     */
    public Fragment fragment;

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityCImpl;

    public FragmentCBuilder(
            SingletonCImpl singletonC,
            ActivityRetainedCImpl activityRetainedC,
            ActivityCImpl activityCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
        this.activityCImpl = activityCImpl;
    }

}
