package com.facebook.appevents.internal

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.belmerix.launcher3.settings.SharedPreferencesManager

/** The app's static helpers for its preferences, its developer mode and its permissions. */
object e_2 {

    /** The app's preferences manager, one per process. */
    @JvmStatic
    fun d0(context: Context): SharedPreferencesManager =
        SharedPreferencesManager.instance ?: synchronized(SharedPreferencesManager) {
            SharedPreferencesManager.instance
                ?: SharedPreferencesManager(context.applicationContext).also { SharedPreferencesManager.instance = it }
        }

    /** Developer mode, switched on in the settings: development servers and verbose logs. */
    @JvmStatic
    fun D(context: Context): Boolean = d0(context).getBoolean("developer_mode", false)

    /** The app's package name. */
    @JvmStatic
    fun y(context: Context): String = context.packageName

    /** The app's version code. */
    @JvmStatic
    fun m0(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    /** Whether the app holds a runtime permission. */
    @JvmStatic
    fun A(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for background location. From Android 10 it is a permission of its own, asked through
     * the given request; before that fine location already covers it and nothing is asked.
     */
    @JvmStatic
    fun Y(activity: Activity, request: Runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !A(activity, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            request.run()
        }
    }

    /** A value made on first use, safely across threads. */
    @JvmStatic
    fun <T> L(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** A value made on first use, by the main thread only. */
    @JvmStatic
    fun <T> M(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
