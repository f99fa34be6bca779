package com.belmerix.launcher3.location

import com.facebook.appevents.aam.b_2
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

internal class LatestLocationCoroutine(
    private val manager: AppLocationManager,
    private val latitude: Double,
    private val longitude: Double
) {

    /**
     * Returns the result with the largest popSize, or null when the lookup fails or finds nothing.
     * Failures are logged and reported but never rethrown; cancellation is propagated.
     */
    suspend fun run(): LocationResult? {
        return runCatching {
            manager.dataSource.getLocationResultsByCoordinates(latitude, longitude)
                .maxByOrNull { it.popSize }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            Timber.e(error, "getGeolocation: error, ${error.message}")
            b_2.P(
                manager.context,
                EVENT_NAME,
                mapOf(
                    EVENT_KEY to "geolocation_geocode",
                    EVENT_ERROR_MESSAGE to (error.message.orEmpty())
                )
            )
        }.getOrNull()
    }

}

private const val EVENT_NAME = "caught_exception"

private const val EVENT_KEY = "key"

private const val EVENT_ERROR_MESSAGE = "error_msg"
