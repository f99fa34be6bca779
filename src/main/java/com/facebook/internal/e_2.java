package com.facebook.internal;

import android.content.Context;
import android.content.res.Resources;

import com.belmerix.apps.cpa.api.CpaOffersApi;
import com.belmerix.launcher3.app.HttpClientInitializer;
import com.belmerix.launcher3.network.AdvertisingIdInterceptor;
import com.belmerix.launcher3.network.LocaleInterceptor;
import com.belmerix.launcher3.network.PackageVersionInterceptor;
import com.belmerix.launcher3.network.UserClassInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's static helpers for numbers shown on screen: rounded values and dp/sp to pixels. */
public final class e_2 {
    private e_2() {
    }

    /** A value (a temperature, a percentage) rounded half up to a whole number. */
    public static int s(double value) {
        return (int) Math.round(value);
    }

    /** A value rounded half up to a whole number. */
    public static int t(float value) {
        return Math.round(value);
    }

    /** Density-independent pixels to whole pixels of the device's display. */
    public static int f(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Scale-independent pixels (a text size) to pixels of the device's display. */
    public static float v(int sp) {
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /** The CPA offers service. */
    public static final class b_5 {
        /** The CPA offers server; the system property "cpa.api.base_url" points it elsewhere. */
        public static final String BASE_URL = "https://api.cpa-offers.example/";

        private static CpaOffersApi api;
        private static String apiBaseUrl;

        private b_5() {
        }

        /**
         * The CPA offers API on the app's shared HTTP client, each request carrying the advertising
         * id, locale, package version and user class. One instance per base URL.
         */
        public static synchronized CpaOffersApi k(Context context) {
            String baseUrl = System.getProperty("cpa.api.base_url", BASE_URL);
            if (api == null || !baseUrl.equals(apiBaseUrl)) {
                Context appContext = context.getApplicationContext();
                api = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(HttpClientInitializer.getInstance(appContext).newBuilder()
                                .addInterceptor(new AdvertisingIdInterceptor(appContext))
                                .addInterceptor(new LocaleInterceptor())
                                .addInterceptor(new PackageVersionInterceptor(appContext))
                                .addInterceptor(new UserClassInterceptor(appContext))
                                .build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(CpaOffersApi.class);
                apiBaseUrl = baseUrl;
            }
            return api;
        }
    }
}
