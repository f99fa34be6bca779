package com.belmerix.weather;

import android.app.Activity;

/**
 * Holds the components and the activity an activity component is built from.
 */
public final class ActivityCBuilder
        implements dagger.hilt.android.internal.builders.a {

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

}
