package com.app.weather.radar

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.belmerix.weather.WeatherApplication
import org.robolectric.shadows.ShadowContentResolver

/**
 * The app's Application as its host starts it. Android creates the manifest's content providers
 * (androidx.startup's InitializationProvider with the app's initializers, the FileProvider) before
 * Application.onCreate; Robolectric creates none, so this does it first (robolectric.properties).
 */
class HostApplication : WeatherApplication() {
    override fun onCreate() {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, info)
            ShadowContentResolver.registerProviderInternal(info.authority, provider)
        }
        super.onCreate()
    }
}
