package com.belmerix.weather;

/**
 * Declares no members; it only gathers the interfaces listed for services.
 */
public abstract class WeatherServiceBase implements dagger.hilt.android.components.a,
        dagger.hilt.android.internal.managers.a.a_2, dagger.hilt.android.internal.managers.c_2.c_3,
        dagger.hilt.internal.a {
}
