/*
 * Supplies the view model component's Hilt maps: a class-keyed map of twelve providers and an
 * empty assisted map. Each provider field is a SwitchingProvider sharing one application component
 * and holding a distinct id from 0 to 11, and that id alone decides which view model get() builds.
 * getHiltViewModelMap pairs each field with the fully qualified name of the class its id
 * constructs, so a lookup by view model class ends in the matching case of the switch.
 */
package com.belmerix.weather;

import androidx.lifecycle.ViewModel;

import com.belmerix.apps.cpa.ui.ProvideContextFactory;
import com.belmerix.apps.cpa.ui.TabbedMarketViewModel;
import com.belmerix.launcher3.activity.LocationSelectViewModel;
import com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel;
import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.weather.lib.activity.CustomContentViewModel;
import com.belmerix.weather.lib.activity.LocationPreviewViewModel;
import com.belmerix.weather.lib.activity.ManageLocationsViewModel;
import com.belmerix.weather.lib.activity.WeeklyForecastViewModel;
import com.belmerix.weather.lib.activity.alert.WeatherAlertsViewModel;
import com.belmerix.weather.lib.activity.news.WeatherNewsViewModel;
import com.belmerix.weather.lib.activity.share.ShareForecastViewModel;
import com.belmerix.weather.lib.activity.storms.WeatherStormsViewModel;
import com.belmerix.weather.lib.appwidget.WeatherConfigViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * Provides the view model providers, keyed by the view model's fully qualified class name.
 */
public final class ViewModelFactoryMap extends com.belmerix.weather.WeatherLifecycleBase {
    /**
     * Raw-typed provider for id 0. Like the eleven fields below it, it is public and non-final.
     * getHiltViewModelMap reads these fields on each call, so reassigning one changes what the
     * next call returns for its key.
     */
    public SwitchingProvider customContentViewModelProvider;

    public SwitchingProvider inHouseAdsViewModelProvider;

    public SwitchingProvider locationPreviewViewModelProvider;

    public SwitchingProvider locationSelectViewModelProvider;

    public SwitchingProvider manageLocationsViewModelProvider;

    public SwitchingProvider shareForecastViewModelProvider;

    public SwitchingProvider tabbedMarketViewModelProvider;

    public SwitchingProvider weatherAlertsViewModelProvider;

    public SwitchingProvider weatherConfigViewModelProvider;

    public SwitchingProvider weatherNewsViewModelProvider;

    public SwitchingProvider weatherStormsViewModelProvider;

    public SwitchingProvider weeklyForecastViewModelProvider;

    /**
     * Builds all twelve providers against the same singletonC, so every view model draws its
     * dependencies from one application component. The ids here must stay aligned with the case
     * numbers in SwitchingProvider.get and with the keys in getHiltViewModelMap.
     */
    public ViewModelFactoryMap(
            final com.belmerix.weather.SingletonCImpl singletonC, final com.belmerix.weather.ActivityRetainedCImpl activityRetainedC) {
        // Id 0 selects case 0, CustomContentViewModel. An id outside 0 to 11 is accepted here and
        // fails only later, with an AssertionError from get().
        this.customContentViewModelProvider = new SwitchingProvider<>(singletonC, 0);
        this.inHouseAdsViewModelProvider = new SwitchingProvider<>(singletonC, 1);
        this.locationPreviewViewModelProvider = new SwitchingProvider<>(singletonC, 2);
        this.locationSelectViewModelProvider = new SwitchingProvider<>(singletonC, 3);
        this.manageLocationsViewModelProvider = new SwitchingProvider<>(singletonC, 4);
        this.shareForecastViewModelProvider = new SwitchingProvider<>(singletonC, 5);
        this.tabbedMarketViewModelProvider = new SwitchingProvider<>(singletonC, 6);
        this.weatherAlertsViewModelProvider = new SwitchingProvider<>(singletonC, 7);
        this.weatherConfigViewModelProvider = new SwitchingProvider<>(singletonC, 8);
        this.weatherNewsViewModelProvider = new SwitchingProvider<>(singletonC, 9);
        this.weatherStormsViewModelProvider = new SwitchingProvider<>(singletonC, 10);
        this.weeklyForecastViewModelProvider = new SwitchingProvider<>(singletonC, 11);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        com.facebook.appevents.ml.e_2.j(12, "expectedSize");
        // Presized for the twelve entries put below. The size is only a capacity hint, so a
        // mismatch changes allocation, not the resulting map.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(12);
        // Keys are class-name strings rather than Class objects, so building the map loads none of
        // the view model classes. The raw builder is what lets a String key go into a map returned
        // as Class-keyed.
        builder.put("com.belmerix.weather.lib.activity.CustomContentViewModel", this.customContentViewModelProvider);
        builder.put("com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel", this.inHouseAdsViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.LocationPreviewViewModel", this.locationPreviewViewModelProvider);
        builder.put("com.belmerix.launcher3.activity.LocationSelectViewModel", this.locationSelectViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.ManageLocationsViewModel", this.manageLocationsViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.share.ShareForecastViewModel", this.shareForecastViewModelProvider);
        builder.put("com.belmerix.apps.cpa.ui.TabbedMarketViewModel", this.tabbedMarketViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.alert.WeatherAlertsViewModel", this.weatherAlertsViewModelProvider);
        builder.put("com.belmerix.weather.lib.appwidget.WeatherConfigViewModel", this.weatherConfigViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.news.WeatherNewsViewModel", this.weatherNewsViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.storms.WeatherStormsViewModel", this.weatherStormsViewModelProvider);
        builder.put("com.belmerix.weather.lib.activity.WeeklyForecastViewModel", this.weeklyForecastViewModelProvider);
        // buildOrThrow throws IllegalArgumentException if two puts share a key, so a duplicated
        // name fails on the first call. LazyClassKeyMap then answers Class lookups through the
        // class name. For example, get(WeatherAlertsViewModel.class) finds the string entry above
        // and yields weatherAlertsViewModelProvider, whose id 7 builds that view model.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    /**
     * None of the view models takes assisted arguments.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return ImmutableMap.of();
    }

    /**
     * A single provider class serves all twelve fields, and the instances differ only in their id.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final com.belmerix.weather.SingletonCImpl appComponent;

        /**
         * Selects the switch case in get(). It is fixed at construction, and the valid values are
         * 0 to 11.
         */
        public final int id;

        public SwitchingProvider(final com.belmerix.weather.SingletonCImpl appComponent, final int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @java.lang.SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Every case calls new, so each get() returns a fresh view model and nothing is cached
            // here. Dependencies are read from appComponent at the moment get() runs.
            switch (id) {
                case 0: {
                    return (T)
                            new CustomContentViewModel(
                                    ProvideContextFactory.provideContext((appComponent.appContextModule)),
                                    SingletonCImpl.provideWeatherRepository(appComponent));
                }
                case 1: {
                    return (T)
                            new InHouseAdsViewModel(
                                    ProvideContextFactory.provideContext((appComponent.appContextModule)));
                }
                case 2: {
                    // weatherApiProvider.get() is called each time this case runs, not once when
                    // the provider is made.
                    return (T)
                            new LocationPreviewViewModel(
                                    appComponent.forecastLocationDao(), appComponent.weatherApiProvider.get());
                }
                case 3: {
                    // GeolocationService comes from its companion getInstance with the application
                    // context, not from a component method.
                    return (T)
                            new LocationSelectViewModel(GeolocationService.Companion.getInstance(
                                    ProvideContextFactory.provideContext((appComponent.appContextModule))));
                }
                case 4: {
                    return (T)
                            new ManageLocationsViewModel(
                                    ProvideContextFactory.provideContext((appComponent.appContextModule)),
                                    SingletonCImpl.provideWeatherRepository(appComponent));
                }
                case 5: {
                    return (T) new ShareForecastViewModel(SingletonCImpl.provideWeatherRepository(appComponent));
                }
                case 6: {
                    return (T)
                            new TabbedMarketViewModel(
                                    ProvideContextFactory.provideContext((appComponent.appContextModule)));
                }
                case 7: {
                    return (T)
                            new WeatherAlertsViewModel(
                                    SingletonCImpl.provideWeatherRepository(appComponent),
                                    SingletonCImpl.provideForecastRepository(appComponent),
                                    SingletonCImpl.provideForecastLocationRepository(appComponent));
                }
                case 8: {
                    return (T) new WeatherConfigViewModel(appComponent.forecastLocationDao());
                }
                case 9: {
                    return (T)
                            new WeatherNewsViewModel(ProvideContextFactory.provideContext((appComponent.appContextModule)));
                }
                case 10: {
                    return (T)
                            new WeatherStormsViewModel(
                                    ProvideContextFactory.provideContext((appComponent.appContextModule)),
                                    appComponent.weatherApiProvider.get());
                }
                case 11: {
                    return (T) new WeeklyForecastViewModel(SingletonCImpl.provideWeatherRepository(appComponent));
                }
                default: {
                    // Reached only for an id outside 0 to 11. The AssertionError carries that id;
                    // for example, a provider built with id 12 fails here on its first get().
                    throw new AssertionError(id);
                }
            }
        }
    }
}
