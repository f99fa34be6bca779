/*
 * Fetches location results from a remote API in three ways: by the caller's IP address, by
 * coordinates, or by a city-name prefix. Each call first gets the API client for the currently
 * configured base URL from LocationApiProvider, then takes the response body. The two list lookups
 * throw IllegalArgumentException with the HTTP status code when the body is null. The companion
 * keeps one shared instance.
 */
package com.belmerix.launcher3.location

import android.content.Context

class GeolocationService(val context: Context) {

    suspend fun getLocationResult(): LocationResult? {
        // runCatching followed by getOrThrow rethrows any failure, so a null body is returned to
        // the caller as null instead of being thrown.
        return runCatching {
            val locationApi = LocationApiProvider.getLocationApi(context)
            locationApi.fetchIpLocation()
                       .body()
        }.getOrThrow()
    }
    suspend fun getLocationResultsByCoordinates(lat: Double, lon: Double): List<LocationResult> {
        val locationApi = LocationApiProvider.getLocationApi(context)
        val apiResponse = locationApi.reverseGeocode(lat, lon)
        return apiResponse.body()
               ?: throw IllegalArgumentException("api returned empty body, ${apiResponse.raw().code}" )
    }
    suspend fun getLocationResultsByPrefix(prefix: String, limit: Int): List<LocationResult> {
        val locationApi = LocationApiProvider.getLocationApi(context)
        val apiResponse = locationApi.searchCities(prefix, limit)
        return apiResponse.body()
                ?: throw IllegalArgumentException("api returned empty body, ${apiResponse.raw().code}" )
    }

    companion object {
        private var instance: GeolocationService? = null

        fun getInstance(context: Context) : GeolocationService {
            // The first check skips the lock once an instance exists. The second check under the
            // lock stops racing first callers from each creating one. The context from the first
            // call is kept for good.
            if (instance != null) return instance!!
            return synchronized(this) {
                if (instance != null) return instance!!
                val i = GeolocationService(context)
                instance = i
                i
            }
        }
    }
}
