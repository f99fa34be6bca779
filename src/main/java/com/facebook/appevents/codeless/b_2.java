package com.facebook.appevents.codeless;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.InstallReferrerReadListener;
import com.adjust.sdk.ReferrerDetails;
import com.belmerix.spoco.util.EndlessScrollListener;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.WeatherDataObserver;
import com.belmerix.weather.lib.databinding.RecyclerToolbarBinding2;
import com.facebook.appevents.internal.h_2;
import com.facebook.appevents.ml.c_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Callbacks holding two values, by kind: 1 finishes loading an on-device model once its rule file
 * is there (Facebook SDK), 19 logs the app's first open with its install referrer and attribution,
 * 21 loads the news teaser at the bottom of the home feed when the list is scrolled to its end.
 */
public final class b_2 implements h_2.a, InstallReferrerReadListener, EndlessScrollListener.OnLoadMoreListener {
    public final Object target;
    public final Object value;
    public final int kind;

    public b_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    /** Kind 1: the rule file of a model task is ready (or failed to download): the task may run. */
    @Override
    public void a(File file) {
        c_2.b_2 handler = (c_2.b_2) target;
        handler.g = (com.facebook.appevents.ml.b_2) value;
        handler.f = file;
        Runnable onReady = handler.h;
        if (onReady != null) {
            onReady.run();
        }
    }

    /**
     * Kind 19: the install referrer of the first open has been read. The "app_open" event carries
     * it with the Adjust attribution, and the "app_open" flag makes later attribution changes go
     * to their own event.
     */
    @Override
    public void onInstallReferrerRead(ReferrerDetails details, String referrerApi) {
        Application application = (Application) target;
        AdjustAttribution attribution = (AdjustAttribution) value;
        Map<String, String> params = new LinkedHashMap<>();
        if (details != null && details.installReferrer != null && !details.installReferrer.isEmpty()) {
            params.put("install_referrer", details.installReferrer);
        }
        if (referrerApi != null && !referrerApi.isEmpty()) {
            params.put("referrer_api", referrerApi);
        }
        if (attribution != null) {
            put(params, "attribution_network", attribution.network);
            put(params, "attribution_campaign", attribution.campaign);
            put(params, "attribution_creative", attribution.creative);
            put(params, "attribution_adgroup", attribution.adgroup);
            put(params, "attribution_trackerName", attribution.trackerName);
        }
        com.facebook.appevents.aam.b_2.P(application, "app_open", params);
        com.facebook.appevents.internal.e_2.d0(application).commitBoolean("app_open", true);
    }

    /**
     * Kind 21: the home feed reached its end; the news teaser (the view model's first articles)
     * is loaded once and appended. True blocks further requests until the observer clears it on
     * failure.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean loadMore() {
        CustomContentActivity activity = (CustomContentActivity) target;
        RecyclerToolbarBinding2 binding = (RecyclerToolbarBinding2) value;
        LiveData articles = activity.getCustomContentViewModel().getArticles();
        articles.observe(activity, new WeatherDataObserver(articles, activity, activity, binding));
        return true;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
