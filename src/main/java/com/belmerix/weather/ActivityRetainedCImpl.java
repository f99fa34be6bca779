/*
 * Retained component for one activity. It hands out ActivityCBuilder instances tied to itself and
 * to the application component. It also keeps a single RetainedLifecycleImpl, which is created
 * lazily the first time the lifecycle is requested.
 */
package com.belmerix.weather;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Hands out activity component builders and the retained lifecycle.
 */
public final class ActivityRetainedCImpl extends WeatherServiceBase {

    public final ActivityRetainedCImpl self = this;

    public final SingletonCImpl singletonC;

    public Provider componentManagerProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonC) {
        this.singletonC = singletonC;
        initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        // DoubleCheck keeps the first lifecycle created, so every later
        // getActivityRetainedLifecycle call on this component returns that same object.
        this.componentManagerProvider = DoubleCheck.provider(new ComponentManagerProvider<>());
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityCBuilder(singletonC, self);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The provider is raw, so the cast is what types the result; it always holds a
        // RetainedLifecycleImpl.
        return ((dagger.hilt.android.ActivityRetainedLifecycle) componentManagerProvider.get());
    }

    public static final class ComponentManagerProvider<T> implements Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Creates a new lifecycle on every call; only the DoubleCheck wrapper makes it a
            // single instance.
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }

}
