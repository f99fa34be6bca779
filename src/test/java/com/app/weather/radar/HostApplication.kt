package com.app.weather.radar

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import com.belmerix.launcher3.settings.SharedPreferencesManager
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.watchdog.exception.CrashWatchdog
import com.belmerix.weather.WeatherApplication
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowContentResolver

/**
 * The app's Application as its host starts it. Android creates the manifest's content providers
 * (androidx.startup's InitializationProvider with the app's initializers, the FileProvider) before
 * Application.onCreate; Robolectric creates none, so this does it first (robolectric.properties).
 */
class HostApplication : WeatherApplication() {
    companion object {
        init {
            // The app ends its process after an uncaught exception (its crash watchdog, Crashlytics); here that
            // process is the test JVM, so such an exit is refused and the exception fails the test instead.
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: java.security.Permission?) {}
                // java.net.HttpURLConnection (Jsoup, Glide) asks for its URLPermission with a context.
                override fun checkPermission(perm: java.security.Permission?, context: Any?) {}
                override fun checkExit(status: Int) {
                    if (Thread.currentThread().stackTrace.any { it.className.startsWith("com.belmerix.") || it.className.startsWith("com.google.firebase.crashlytics") }) {
                        throw SecurityException("the app ended its process (status $status)")
                    }
                }
            })
        }
    }

    override fun onCreate() {
        // Every test is a new process: the app's process-wide singletons that hold the Application
        // start empty (the test JVM keeps them from the test before).
        FirebaseRequests.instance = null
        SharedPreferencesManager.instance = null
        CrashWatchdog.instance = null
        com.michaelflisar.gdprdialog.a.b().b = null
        // The manifest's install-time (normal) permissions, which Android grants at install.
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WAKE_LOCK, Manifest.permission.FOREGROUND_SERVICE)
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, info)
            ShadowContentResolver.registerProviderInternal(info.authority, provider)
        }
        super.onCreate()
    }
}
