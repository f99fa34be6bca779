package com.belmerix.weather;

/**
 * Superclass of ViewModelFactoryMap. It declares no members, only the interfaces listed.
 */
public abstract class WeatherLifecycleBase implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
