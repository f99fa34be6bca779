/*
 * Activity-scoped injector. Its inject methods fill the injected fields of the activities they
 * take, using providers and static helpers of the application component SingletonCImpl. It also
 * serves the Hilt view model factory. That factory pairs the twelve view model names from
 * getViewModelKeys with a fresh ServiceRetainedCBuilder over the same singleton and retained
 * components. Fragment builders get this instance through self. The only state is the four
 * references set in the constructor, so injections can run in any order and any number of times.
 */
package com.belmerix.weather;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ImmutableMap;
import com.belmerix.gdpr.lib.ConsentManagerImpl;
import com.belmerix.weather.activity.SplashActivity;
import com.belmerix.weather.lib.activity.ForecastPushActivity;
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity;
import com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity;
import com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigActivity;
import com.belmerix.weather.lib.appwidget.SimpleWeatherConfigActivity;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity-level component: view model factory and member injection of activities.
 */
public final class ActivityCImpl extends WeatherActivityBase {

    /**
     * The same object as this; FragmentCBuilder receives it so fragment components reach this
     * activity component.
     */
    public final ActivityCImpl self = this;

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    /**
     * ActivityCBuilder passes in SingletonCImpl.codelessHolder here; inject(SplashActivity)
     * requires it to be non-null.
     */
    public final com.facebook.appevents.codeless.internal.d_2 consent;

    /**
     * The activity this component was built for; ActivityCBuilder rejects null before
     * construction.
     */
    public final Activity activity;

    public ActivityCImpl(
            SingletonCImpl singletonC,
            ActivityRetainedCImpl activityRetainedC,
            com.facebook.appevents.codeless.internal.d_2 consent,
            Activity activity) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
        this.consent = consent;
        this.activity = activity;
    }

    // Injection points of activities that have no injected members (the alert, news, storm,
    // location select, custom content, manage locations, weekly forecast, location preview and
    // places overlay activities).
    @Override
    public void inject() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void injectCustomContentActivity() {
    }

    @Override
    public void injectManageLocationsActivity() {
    }

    @Override
    public void injectWeeklyForecastActivity() {
    }

    @Override
    public void inject(ExtendedWeatherConfigActivity extendedWeatherConfigActivity) {
        // weatherApiProvider is a DoubleCheck provider, so all three config activities share one
        // WeatherApi for the lifetime of the application component.
        extendedWeatherConfigActivity.weatherApi = singletonC.weatherApiProvider.get();
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        // Copied into locals so both null checks run before the manager is built.
        com.facebook.appevents.codeless.internal.d_2 consent = this.consent;
        Activity activity = this.activity;
        // Throws NullPointerException when the component was built with a null consent holder,
        // before any manager is made.
        Objects.requireNonNull(consent);
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A new manager is made on each injection from the stored activity, not the argument; the
        // cast throws ClassCastException if that activity is not an AppCompatActivity.
        splashActivity.consentManager = new ConsentManagerImpl((AppCompatActivity) activity);
    }

    @Override
    public void injectActivity(WeatherMapsActivity weatherMapsActivity) {
        // Fetched through SingletonCImpl's static helper on every injection; nothing is cached in
        // this component.
        weatherMapsActivity.locationManager = SingletonCImpl.provideLocationManager(singletonC);
    }

    @Override
    public void inject(ForecastPushActivity forecastPushActivity) {
        // Each ForecastPushActivity gets a new ForecastLocationRepository over the shared
        // executors and the DAO of the shared location database.
        forecastPushActivity.mForecastLocationRepo = SingletonCImpl.provideWeatherRepository(singletonC);
    }

    @Override
    public void inject(SimpleWeatherConfigActivity simpleWeatherConfigActivity) {
        simpleWeatherConfigActivity.weatherApi = singletonC.weatherApiProvider.get();
    }

    @Override
    public void inject(ShortcutWeatherConfigActivity shortcutWeatherConfigActivity) {
        shortcutWeatherConfigActivity.weatherApi = singletonC.weatherApiProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new key map and a new view model builder; ViewModelCLifecycle
        // delegates here, so fragments see the same twelve keys.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                getViewModelComponentBuilder());
    }

    /**
     * The Hilt view models this activity's factory creates, keyed by class name.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // The second half of the twelve fully qualified view model names; every name must be
        // unique because buildOrThrow rejects duplicate keys.
        String[] moreKeys = {"com.belmerix.apps.cpa.ui.TabbedMarketViewModel",
                "com.belmerix.weather.lib.activity.alert.WeatherAlertsViewModel",
                "com.belmerix.weather.lib.appwidget.WeatherConfigViewModel",
                "com.belmerix.weather.lib.activity.news.WeatherNewsViewModel",
                "com.belmerix.weather.lib.activity.storms.WeatherStormsViewModel",
                "com.belmerix.weather.lib.activity.WeeklyForecastViewModel"};
        // Slots 0 to 5 are filled directly and 6 to 11 by the copy. If either half grows, the size
        // 12 and the copy length must change together. Otherwise the copy throws or slots stay
        // null.
        Object[] keys = new Object[12];
        keys[0] = "com.belmerix.weather.lib.activity.CustomContentViewModel";
        keys[1] = "com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel";
        keys[2] = "com.belmerix.weather.lib.activity.LocationPreviewViewModel";
        keys[3] = "com.belmerix.launcher3.activity.LocationSelectViewModel";
        keys[4] = "com.belmerix.weather.lib.activity.ManageLocationsViewModel";
        keys[5] = "com.belmerix.weather.lib.activity.share.ShareForecastViewModel";
        System.arraycopy(moreKeys, 0, keys, 6, 6);
        // The expected size of 12 matches the filled array, so the builder does not need to grow.
        ImmutableMap.Builder<String, Boolean> keySet = ImmutableMap.builderWithExpectedSize(12);
        // Every key maps to TRUE; a name's presence is what marks its view model as one this
        // factory may create.
        for (Object key : keys) {
            keySet.put((String) key, Boolean.TRUE);
        }
        // LazyClassKeyMap lets this name-keyed map serve lookups by class; buildOrThrow throws
        // IllegalArgumentException if two slots hold the same name.
        return LazyClassKeyMap.of(keySet.buildOrThrow());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Each call returns a new builder; a SavedStateHandle must be supplied before its build()
        // succeeds.
        return new ServiceRetainedCBuilder(this.singletonC, this.activityRetainedC);
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Returns a new builder per call; every fragment component built from it holds this
        // activity component.
        return new FragmentCBuilder(this.singletonC, this.activityRetainedC, this.self);
    }

}
