package com.belmerix.weather;

/**
 * The app's Hilt module behind the forecast database and the location services. SingletonCImpl
 * holds two instances of it (ioScope for the database and its DAOs, defaultScope for the location
 * manager) and checks them before each of those provisions; the module itself holds no state.
 */
public final class CoroutineScopeModule {
    public CoroutineScopeModule() {
    }
}
