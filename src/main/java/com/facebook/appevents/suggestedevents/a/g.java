package com.facebook.appevents.suggestedevents.a;

import android.content.Context;

import com.belmerix.launcher3.app.HttpClientInitializer;
import com.belmerix.launcher3.network.AdvertisingIdInterceptor;
import com.belmerix.launcher3.network.LocaleInterceptor;
import com.belmerix.launcher3.network.PackageVersionInterceptor;
import com.belmerix.launcher3.network.UserClassInterceptor;
import com.belmerix.spoco.api.MobileWebContentApi;
import com.belmerix.spoco.api.SponsoredApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Factories of the sponsored-content ("spoco") services: the article lists and the article pages. */
public final class g {
    /** The sponsored-content server; the system property "sponsored.api.base_url" points it elsewhere. */
    public static final String BASE_URL = "https://api.sponsored-content.example/";

    private static String retrofitBaseUrl;
    private static Retrofit retrofit;
    private static SponsoredApi sponsoredApi;
    private static MobileWebContentApi contentApi;

    private g() {
    }

    /** The targeted sponsored articles API. */
    public static synchronized SponsoredApi d(Context context) {
        Retrofit current = retrofit(context);
        if (sponsoredApi == null) {
            sponsoredApi = current.create(SponsoredApi.class);
        }
        return sponsoredApi;
    }

    /** The article content API (an article by id or by name). */
    public static synchronized MobileWebContentApi e(Context application) {
        Retrofit current = retrofit(application);
        if (contentApi == null) {
            contentApi = current.create(MobileWebContentApi.class);
        }
        return contentApi;
    }

    /**
     * One Retrofit per base URL on the app's shared HTTP client; every request carries the
     * advertising id, the locale, the package version and the user class as query parameters.
     */
    private static Retrofit retrofit(Context context) {
        String baseUrl = System.getProperty("sponsored.api.base_url", BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            Context appContext = context.getApplicationContext();
            OkHttpClient client = HttpClientInitializer.getInstance(appContext).newBuilder()
                    .addInterceptor(new AdvertisingIdInterceptor(appContext))
                    .addInterceptor(new LocaleInterceptor())
                    .addInterceptor(new PackageVersionInterceptor(appContext))
                    .addInterceptor(new UserClassInterceptor(appContext))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
            sponsoredApi = null;
            contentApi = null;
        }
        return retrofit;
    }
}
