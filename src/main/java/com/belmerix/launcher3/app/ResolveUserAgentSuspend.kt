/*
 * Looks up a user agent off the calling thread and, if one arrives within two seconds, stores it
 * in HttpClientInitializer and rebuilds the shared client.
 */
package com.belmerix.launcher3.app

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

class ResolveUserAgentSuspend(
    private val context: Context
) {
    suspend fun resolveUserAgent() {
        // The lookup runs in its own scope, so a timeout ends only the wait and leaves the lookup
        // running.
        val lookupJob = CoroutineScope(Dispatchers.IO).async { UserAgentLookup(context).lookup() }
        withTimeoutOrNull(2000) { // only wait maximum 2 seconds
            lookupJob.await()
        }?.let { lookup ->
            HttpClientInitializer.userAgent = lookup
            HttpClientInitializer.INSTANCE = HttpClientInitializer.createHttpClient(context)
        }
    }
}
