package com.facebook.appevents.ml

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.StringRes
import dagger.hilt.android.EntryPointAccessors

/** The app's static helpers for its ongoing notification, Hilt entry points, toasts and checks. */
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

    /** An entry point of the application's (singleton) component. */
    @JvmStatic
    fun <T> s(context: Context, entryPoint: Class<T>): T =
        EntryPointAccessors.fromApplication(context.applicationContext, entryPoint)

    /** Shows a short toast with a string resource. */
    @JvmStatic
    fun J(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Event parameters from pairs, in order. */
    @JvmStatic
    fun y(vararg pairs: Pair<String, String?>): Map<String, String?> = linkedMapOf(*pairs)
}
