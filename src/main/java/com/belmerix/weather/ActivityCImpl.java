package com.belmerix.weather;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.q;
import com.belmerix.gdpr.lib.ConsentManagerImpl;
import com.belmerix.gdpr.lib.ProvideApplicationFactory;
import com.belmerix.weather.activity.SplashActivity;
import com.belmerix.weather.lib.activity.ForecastPushActivity;
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity;
import com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity;
import com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigActivity;
import com.belmerix.weather.lib.appwidget.SimpleWeatherConfigActivity;

import common.NullChecks;

import java.util.Objects;

/**
 * Activity-level component: view model factory and member injection of activities.
 */
public final class ActivityCImpl extends WeatherActivityBase {

    public final ActivityCImpl self = this;

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final com.facebook.appevents.codeless.internal.d_2 consent;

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

    // Injection points of activities that have no injected members.
    @Override
    public void injectFirstMemberlessActivity() {
    }

    @Override
    public void injectSecondMemberlessActivity() {
    }

    @Override
    public void injectThirdMemberlessActivity() {
    }

    @Override
    public void injectFourthMemberlessActivity() {
    }

    @Override
    public void injectExtendedWeatherConfigActivity(ExtendedWeatherConfigActivity extendedWeatherConfigActivity) {
        // weatherApiProvider caches one instance, so every config activity shares the same
        // WeatherApi.
        extendedWeatherConfigActivity.weatherApi = singletonC.weatherApiProvider.get();
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
        // Builds a new consent manager for each injection. A null consent holder throws first. An
        // activity that is not an AppCompatActivity throws ClassCastException at the cast.
        com.facebook.appevents.codeless.internal.d_2 consent = this.consent;
        Activity activity = this.activity;
        Objects.requireNonNull(consent);
        NullChecks.checkNotNullParameter(activity, "activity");
        splashActivity.consentManager = new ConsentManagerImpl((AppCompatActivity) activity);
    }

    @Override
    public void injectWeatherMapsActivity(WeatherMapsActivity weatherMapsActivity) {
        // Called anew on each injection. Whether instances are reused depends on the getInstance
        // methods it calls.
        weatherMapsActivity.locationManager = SingletonCImpl.provideLocationManager(singletonC);
    }

    @Override
    public void injectFifthMemberlessActivity() {
    }

    @Override
    public void injectForecastPushActivity(ForecastPushActivity forecastPushActivity) {
        // A new repository per injection. It shares the singleton executors and database.
        forecastPushActivity.forecastLocationRepo = SingletonCImpl.provideWeatherRepository(singletonC);
    }

    @Override
    public void injectSixthMemberlessActivity() {
    }

    @Override
    public void injectSeventhMemberlessActivity() {
    }

    @Override
    public void injectEighthMemberlessActivity() {
    }

    @Override
    public void injectSimpleWeatherConfigActivity(SimpleWeatherConfigActivity simpleWeatherConfigActivity) {
        simpleWeatherConfigActivity.weatherApi = singletonC.weatherApiProvider.get();
    }

    @Override
    public void injectNinthMemberlessActivity() {
    }

    @Override
    public void injectTenthMemberlessActivity() {
    }

    @Override
    public void injectShortcutWeatherConfigActivity(ShortcutWeatherConfigActivity shortcutWeatherConfigActivity) {
        shortcutWeatherConfigActivity.weatherApi = singletonC.weatherApiProvider.get();
    }

    /**
     * Each call builds a new key set and a new builder, and nothing is cached.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.a.c_2 a() {
        Application application = ProvideApplicationFactory.provideApplication(this.singletonC.appContextModule);
        // The twelve view model class names are split into two arrays of six each. The copy below
        // depends on that split.
        String[] moreKeys = {"com.belmerix.apps.cpa.ui.TabbedMarketViewModel",
                "com.belmerix.weather.lib.activity.alert.WeatherAlertsViewModel",
                "com.belmerix.weather.lib.appwidget.WeatherConfigViewModel",
                "com.belmerix.weather.lib.activity.news.WeatherNewsViewModel",
                "com.belmerix.weather.lib.activity.storms.WeatherStormsViewModel",
                "com.belmerix.weather.lib.activity.WeeklyForecastViewModel"};
        // Reads a static of the set class; the value itself is not used.
        int ignored = q.c;
        // Slots 0 to 5 are filled directly and 6 to 11 by the copy. If either half grows, the size
        // 12, the copy length and the count passed to q.l must change together. Otherwise the copy
        // throws or slots stay null.
        Object[] keys = new Object[12];
        keys[0] = "com.belmerix.weather.lib.activity.CustomContentViewModel";
        keys[1] = "com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel";
        keys[2] = "com.belmerix.weather.lib.activity.LocationPreviewViewModel";
        keys[3] = "com.belmerix.launcher3.activity.LocationSelectViewModel";
        keys[4] = "com.belmerix.weather.lib.activity.ManageLocationsViewModel";
        keys[5] = "com.belmerix.weather.lib.activity.share.ShareForecastViewModel";
        System.arraycopy(moreKeys, 0, keys, 6, 6);
        q<String> keySet = q.l(12, keys);
        ServiceRetainedCBuilder builder = new ServiceRetainedCBuilder(this.singletonC, this.activityRetainedC);
        return new dagger.hilt.android.internal.lifecycle.a.c_2(application, keySet, builder);
    }

    @Override
    public dagger.hilt.android.internal.builders.c_2 r() {
        // Passes this activity component, so fragments built from the builder hang off it.
        return new FragmentCBuilder(this.singletonC, this.activityRetainedC, this.self);
    }

}
