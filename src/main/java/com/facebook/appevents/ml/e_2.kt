package com.facebook.appevents.ml

import android.content.Context
import android.content.Intent

/** The app's static helpers for its ongoing notification and argument checks. */
object e_2 {

    /** The action that asks the toolbar receiver to refresh the ongoing notification. */
    @JvmStatic
    fun u(context: Context): String = "${context.packageName}.action.UPDATE_TOOLBAR_NOTIFICATION"

    /** Asks the toolbar receiver to refresh (or remove) the ongoing current-conditions notification. */
    @JvmStatic
    fun E(context: Context) {
        context.sendBroadcast(Intent(u(context)).setPackage(context.packageName))
    }

    /** Checks a collection size argument: throws when it is negative. */
    @JvmStatic
    fun j(size: Int, name: String): Int {
        require(size >= 0) { "$name cannot be negative but was: $size" }
        return size
    }
}
