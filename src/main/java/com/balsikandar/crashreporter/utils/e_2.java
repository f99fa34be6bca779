package com.balsikandar.crashreporter.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.belmerix.launcher3.settings.SharedPreferencesManager;
import com.belmerix.weather.lib.worker.EnticementEveningWorker;
import com.belmerix.weather.lib.worker.ForecastChangeWorker;
import com.belmerix.weather.lib.worker.EnticementMorningWorker;
import com.michaelflisar.gdprdialog.GDPRNetwork;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The app's static helpers: the daily enticement notifications' schedule, the location permission
 * request, precondition checks, and the ad networks the consent dialog lists.
 */
public final class e_2 {
    /** Unique work name of the morning notification (today's rain outlook). */
    public static final String MORNING_WORK = "enticement_morning";
    /** Unique work name of the evening notification (tomorrow's outlook). */
    public static final String EVENING_WORK = "enticement_evening";
    /** Local hour of day of each notification. */
    public static final int MORNING_HOUR = 7;
    public static final int EVENING_HOUR = 19;

    /** The ad networks of the consent dialog, filled in by the consent manager before its setup. */
    public static GDPRNetwork g;
    public static GDPRNetwork h;
    public static GDPRNetwork i;
    public static GDPRNetwork j;
    public static GDPRNetwork k;
    public static GDPRNetwork l;
    public static GDPRNetwork m_2;

    private e_2() {
    }

    /**
     * (Re)schedules the morning and evening notifications as the settings "notify_morning" and
     * "notify_evening" (on by default) say: a daily job each at its hour, needing a network, kept
     * when already scheduled; a switched-off one is cancelled; and the hourly precipitation check.
     * Called at start, at boot and when either setting changes.
     */
    public static void P(Context context) {
        Context appContext = context.getApplicationContext();
        WorkManager workManager = WorkManager.getInstance(appContext);
        SharedPreferencesManager preferences = com.facebook.appevents.internal.e_2.d0(appContext);
        schedule(workManager, preferences.getBoolean("notify_morning", true), MORNING_WORK,
                EnticementMorningWorker.class, MORNING_HOUR);
        schedule(workManager, preferences.getBoolean("notify_evening", true), EVENING_WORK,
                EnticementEveningWorker.class, EVENING_HOUR);
        // The precipitation notification (an enticement too: its clicks and dismissals are counted as
        // such) has no setting of its own; it runs hourly.
        ForecastChangeWorker.schedule(appContext);
    }

    private static void schedule(WorkManager workManager, boolean enabled, String name,
                                 Class<? extends ListenableWorker> worker, int hourOfDay) {
        if (!enabled) {
            workManager.cancelUniqueWork(name);
            return;
        }
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(worker, 1, TimeUnit.DAYS)
                .setInitialDelay(delayUntil(hourOfDay, System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /** Milliseconds from now until the next time the local clock shows hourOfDay:00. */
    static long delayUntil(int hourOfDay, long now) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(now);
        next.set(Calendar.HOUR_OF_DAY, hourOfDay);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= now) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        return next.getTimeInMillis() - now;
    }

    /** Asks for precise (and approximate) location; the answer comes to the activity's permission callback. */
    public static void N(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    /** A precondition: throws IllegalStateException with the message when it does not hold. */
    public static void m(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
