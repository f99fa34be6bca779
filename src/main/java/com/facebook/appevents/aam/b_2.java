package com.facebook.appevents.aam;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.app.weather.radar.R;
import com.belmerix.utilities.reporting.FirebaseRequests;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The app's static helpers for reporting (analytics events, errors) and for values drawn from themes. */
public final class b_2 {
    private static final String TAG = "Reporting";

    private b_2() {
    }

    /**
     * Logs an analytics event with its parameters. Before the analytics requests are initialized
     * (by their startup initializer) the event is only written to the log.
     */
    public static void P(Context context, String event, Map<String, String> params) {
        try {
            A(context).logEvent(event, params);
        } catch (RuntimeException e) {
            Log.w(TAG, "logEvent: " + event + " not sent, " + e.getMessage());
        }
    }

    /**
     * Reports a caught exception: an analytics event carrying its message, and a non-fatal report
     * to Crashlytics. Reporting never throws.
     */
    public static void O(Context context, String event, Throwable throwable) {
        Log.w(TAG, event + ": " + throwable.getMessage(), throwable);
        try {
            String message = throwable.getMessage();
            P(context, event, Collections.singletonMap("message", message == null ? "unknown" : message));
        } catch (Throwable ignored) {
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Throwable ignored) {
        }
    }

    /** Sets an analytics user property; it is kept across starts. */
    public static void W(Context context, String name, String value) {
        try {
            A(context).setUserProperty(name, value);
        } catch (Throwable throwable) {
            Log.w(TAG, "setUserProperty: " + throwable.getMessage());
        }
    }

    /** The analytics requests (user properties, events) of the app. */
    public static FirebaseRequests A(Context context) {
        return FirebaseRequests.Companion.getHelper().getInstance(context);
    }

    /** Logs an event once per install: the flag of the same name in preferences records it. */
    public static void N(Context context, SharedPreferences preferences, String event) {
        if (!preferences.getBoolean(event, false)) {
            P(context, event, null);
            preferences.edit().putBoolean(event, true).apply();
        }
    }

    /** Logs that an ad from the Facebook network was served to this user. */
    public static void Q(Context context) {
        P(context, "facebook_user", null);
    }

    /** A failed kotlin.Result holding the throwable. */
    public static Object n(Throwable throwable) {
        return kotlin.ResultKt.createFailure(throwable);
    }

    /** Fails an indexed iteration whose index passed Int.MAX_VALUE. */
    public static void Y() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** The elements as a new mutable list, in order. */
    @SafeVarargs
    public static <T> List<T> S(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** A new mutable list holding the one element. */
    public static <T> List<T> L(T element) {
        List<T> list = new ArrayList<>(1);
        list.add(element);
        return list;
    }

    /** The whole content of a file. */
    public static byte[] V(File file) {
        return kotlin.io.FilesKt.readBytes(file);
    }

    /**
     * The address that records a click on a sponsored article and leads on to it: the article link
     * with the article id, screen, position, affiliate and app as query parameters.
     */
    public static Uri v(Context context, String link, String uid, String screenName, int position, String affiliate) {
        Uri.Builder builder = Uri.parse(link == null ? "" : link).buildUpon();
        if (uid != null) {
            builder.appendQueryParameter("uid", uid);
        }
        if (screenName != null) {
            builder.appendQueryParameter("screen", screenName);
        }
        builder.appendQueryParameter("position", String.valueOf(position));
        if (affiliate != null && !affiliate.isEmpty()) {
            builder.appendQueryParameter("affiliate", affiliate);
        }
        builder.appendQueryParameter("packageName", context.getPackageName());
        return builder.build();
    }

    /** A custom tab in the app's primary colour, showing the page title. */
    public static CustomTabsIntent z(Context context) {
        return new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(x(context))
                        .build())
                .build();
    }

    /** The colour a theme attribute of the context resolves to; black when it resolves to none. */
    public static int w(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return Color.BLACK;
        }
        if (value.resourceId != 0) {
            try {
                ColorStateList colors = ContextCompat.getColorStateList(context, value.resourceId);
                if (colors != null) {
                    return colors.getDefaultColor();
                }
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return value.data;
    }

    /** The theme's primary colour. */
    public static int x(Context context) {
        return w(context, R.attr.colorPrimary);
    }

    /** The theme's accent colour. */
    public static int C(Context context) {
        return w(context, R.attr.colorAccent);
    }

    /** The theme's primary text colour. */
    public static int D(Context context) {
        return w(context, android.R.attr.textColorPrimary);
    }

    /** The theme's secondary text colour. */
    public static int E(Context context) {
        return w(context, android.R.attr.textColorSecondary);
    }

    /** The stack trace of a throwable, as printed. */
    public static String X(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The given elements as a fixed-size list, in order. */
    @SafeVarargs
    public static <T> List<T> M(T... elements) {
        return Arrays.asList(elements);
    }
}
