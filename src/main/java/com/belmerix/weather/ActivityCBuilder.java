package com.belmerix.weather;

import android.app.Activity;

/**
 * Holds the components and the activity an activity component is built from.
 */
public final class ActivityCBuilder
        implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public Activity activity;

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
        this.activity = dagger.internal.Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
        // The consent module is the one the application-wide component holds.
        return new ActivityCImpl(singletonC, activityRetainedC, singletonC.codelessHolder, activity);
    }

}
