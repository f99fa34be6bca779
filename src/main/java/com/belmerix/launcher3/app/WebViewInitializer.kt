/*
 * Startup initializer that prepares WebView in three separate steps. It enables content debugging
 * when e_2.D(context) is true, gives each non-main process its own WebView data directory suffix
 * on Android P and later, and enables slow whole-document drawing. Each step has its own try, so
 * one failure does not skip the others. It runs after the two Firebase initializers listed in
 * dependencies and returns itself as its result.
 */
package com.belmerix.launcher3.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.facebook.appevents.internal.e_2

@Keep
class WebViewInitializer : Initializer<WebViewInitializer> {
    /**
     * On P and later this reads Application directly. On older versions it matches this pid among
     * the running processes and falls back to ActivityThread reflection, returning null if any
     * step throws.
     */
    private fun getProcessName(context: Context): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningProcesses = activityManager.runningAppProcesses
                var name = runningProcesses?.firstOrNull { process ->
                    process.pid == Process.myPid()
                }?.processName
                if (name.isNullOrEmpty()) {
                    val clazz = Class.forName("android.app.ActivityThread")
                    name = clazz.getDeclaredMethod("currentProcessName").invoke(null) as String?
                }
                name
            } catch (e: Exception) {
                null
            }
        }
    }
    override fun create(context: Context): WebViewInitializer {
        val processName = getProcessName(context)
        try {
            if (e_2.D(context)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: Exception) {
            Log.e("WebViewInitializer", "create: error setting debug state, ${e.message}")
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The main process, whose name equals the package name, keeps the default
                // directory; for example, a process named "app:sync" in package "app" gets the
                // suffix "app_app:sync".
                if (!processName.isNullOrEmpty() && context.packageName != processName) {
                    WebView.setDataDirectorySuffix("${context.packageName}_$processName")
                }
            }
        } catch (e: Exception) {
            Log.e("WebViewInitializer", "create: error setting data dir suffix, ${e.message}")
        }
        try {
            WebView.enableSlowWholeDocumentDraw()
        } catch (e: Exception) {
        }
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            FirebaseAppInitializer::class.java,
            FirebaseRequestsInitializer::class.java
        )
    }
}
