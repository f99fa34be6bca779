package com.belmerix.weather;

/**
 * Superclass of ViewModelFactoryMap. It declares no members, only the two interfaces listed.
 */
public abstract class WeatherLifecycleBase implements dagger.hilt.android.internal.lifecycle.b_2.b_3,
        dagger.hilt.internal.a {
}
