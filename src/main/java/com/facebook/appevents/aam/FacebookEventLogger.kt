package com.facebook.appevents.aam

import android.content.Context
import com.belmerix.utilities.reporting.FirebaseRequests

/** The ad and service code's event logger: analytics events and caught exceptions. */
object FacebookEventLogger {

    /** Logs an analytics event with its parameters. */
    @JvmStatic
    fun logEvent(context: Context, event: String, params: Map<String, String>?) {
        runCatching { b_2.P(context, event, params) }
    }

    /** Reports a caught exception under the given event name. */
    @JvmStatic
    fun logException(context: Context, event: String, throwable: Throwable) {
        b_2.O(context, event, throwable)
    }

    /** The analytics requests of the app, or null before they are initialized. */
    @JvmStatic
    fun requests(context: Context): FirebaseRequests? =
        runCatching { FirebaseRequests.helper.getInstance(context) }.getOrNull()
}
