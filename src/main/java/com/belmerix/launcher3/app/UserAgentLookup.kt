/*
 * Returns a user agent from the first of three sources that does not throw: HttpClientInitializer,
 * then the WebView default, then the http.agent property.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.webkit.WebSettings

class UserAgentLookup(
    private val context: Context
) {
    fun lookup(): String? {
        val okHttpUserAgent = runCatching { HttpClientInitializer.getUserAgent(context.applicationContext) }
        val webSettingsUserAgent = runCatching { WebSettings.getDefaultUserAgent(context.applicationContext) }
        // Null when the property is unset or cannot be read.
        val httpAgentProperty = runCatching { System.getProperty("http.agent") }.getOrNull()
        return okHttpUserAgent.getOrElse { webSettingsUserAgent.getOrElse { httpAgentProperty } }
    }
}
