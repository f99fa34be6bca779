/*
 * Stand-in for the OneSignal SDK's obfuscated main class (OneSignal 4, not on this build's class
 * path): the context it was initialised with, its logger, and the parts of the device state the
 * developer options read. OneSignal is never initialised here, so the context stays null.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

public class j3 {
    /** The application context given to OneSignal.initWithContext, or null. */
    public static Context b_5;

    /** The SDK's logger. */
    public static final Logger t = new Logger();

    /** The push subscription's user id; none without a registration. */
    public static String m(Context context) {
        return null;
    }

    /** Whether the app may show notifications. */
    public static Boolean k(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The email subscription's id; none. */
    public static String j(Context context) {
        return null;
    }

    /** The SMS subscription's id; none. */
    public static String l(Context context) {
        return null;
    }

    public static final class Logger {
        public void d(String message) {
            Log.d("OneSignal", message);
        }
    }
}
