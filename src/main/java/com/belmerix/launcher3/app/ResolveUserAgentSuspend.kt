package com.belmerix.launcher3.app

import android.content.Context

import kotlinx.coroutines.withTimeoutOrNull

class ResolveUserAgentSuspend(
    private val context: Context
) {
    /**
     * On timeout or a null lookup, the current user agent and client are left unchanged. Otherwise
     * the client is rebuilt with the new agent.
     */
    suspend fun resolveUserAgent() {
        withTimeoutOrNull(2000) { // only wait maximum 2 seconds
            UserAgentLookup(context).lookup()
        }?.let { lookup ->
            HttpClientInitializer.userAgent = lookup
            HttpClientInitializer.INSTANCE = HttpClientInitializer.createHttpClient(context)
        }
    }
}
