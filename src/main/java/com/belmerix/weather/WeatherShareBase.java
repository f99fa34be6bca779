/*
 * Fragment component type with no members, joining the share injector, Hilt's fragment component
 * and its view model factory entry point.
 */
package com.belmerix.weather;

public abstract class WeatherShareBase implements com.belmerix.weather.lib.activity.share.ShareInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
