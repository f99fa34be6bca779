/*
 * Sets the analytics user ID, sends an optional Adjust event, then calls b_2.N with the key
 * "user_initialized". Each of the first two steps catches its own errors, so the last step still
 * runs.
 */
package com.belmerix.utilities.reporting

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.aam.b_2
import com.app.weather.radar.R
import java.util.UUID
import kotlinx.coroutines.tasks.await

internal
class InitializeUserIdJob(
        private val owner: FirebaseRequests
) {
    internal
    suspend fun run() {
        try {
            // A null instance ID falls back to a random UUID. Any error, including a null
            // analytics, does the same.
            owner.setUserId(owner.analytics!!.appInstanceId.await() ?: UUID.randomUUID().toString())
        } catch (e: Throwable) {
            Log.e(FirebaseRequests.TAG, "initializeUserId: connection error. ${e.message}")
            owner.setUserId(UUID.randomUUID().toString())
        }

        try {
            val token = owner.context.getString(R.string.user_initialized_adjust_id)
            if (token.isNotBlank()) {
                val event = AdjustEvent(token)
                Adjust.trackEvent(event)
            }
        } catch (e: Throwable) {
        }

        b_2.N(owner.context, owner.preferences, "user_initialized")
    }
}
