package com.facebook.appevents.internal

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.belmerix.launcher3.settings.SharedPreferencesManager

/** The app's static helpers for its preferences and its developer mode. */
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
    fun m0(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
