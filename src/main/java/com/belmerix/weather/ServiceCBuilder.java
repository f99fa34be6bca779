package com.belmerix.weather;

/**
 * Builder for service components. It holds only the application-wide component.
 */
public final class ServiceCBuilder
        implements dagger.hilt.android.internal.builders.b_2 {

    public final SingletonCImpl singletonC;

    public ServiceCBuilder(SingletonCImpl singletonC) {
        this.singletonC = singletonC;
    }

}
