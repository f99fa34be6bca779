/*
 * Fragment component builder. It requires a non-null fragment, then returns a ViewModelCLifecycle
 * over the activity component, so fragments use the activity's view model factory.
 */
package com.belmerix.weather;

import androidx.fragment.app.Fragment;

public final class FragmentCBuilder
        implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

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

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
        // Null is rejected here, when it is set, rather than at build().
        this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public dagger.hilt.android.components.FragmentComponent build() {
        // Throws IllegalStateException if fragment() was never called; the component that is built
        // keeps only the activity component.
        dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new ViewModelCLifecycle(activityCImpl);
    }

}
