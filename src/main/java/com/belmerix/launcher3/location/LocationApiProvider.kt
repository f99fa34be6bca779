/*
 * Builds and caches Retrofit clients for the location API. The base URL comes from server-values
 * preferences when the value is valid, and otherwise from the built-in default. Each distinct URL
 * maps to one client built with the shared HTTP client and a Gson converter. Changing the
 * configured URL therefore creates a new client, while earlier clients stay cached.
 */
package com.belmerix.launcher3.location

import android.content.Context
import android.webkit.URLUtil
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.config.ServerValuesExtension
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

internal object LocationApiProvider {

    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's path. For
     * that reason the base URL must end with '/'.
     */
    interface LocationApi {
        @GET("geolocation/v1/iplocate")
        suspend fun fetchIpLocation(): Response<LocationResult>
        @GET("geocoding/v1/cities")
        suspend fun reverseGeocode(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double): Response<List<LocationResult>>
        @GET("autocomplete/v1/cities")
        suspend fun searchCities(@Query("prefix") prefix: String, @Query("limit") limit: Int): Response<List<LocationResult>>
    }

    private const val locationApiUrl = "https://api.geo-lookup.example/"
    // One API instance per base URL
    private val apiCache = HashMap<String, LocationApi>(2, 1.0f)

    fun getLocationApi(context: Context) : LocationApi {
        // A configured base URL is only used if it is http(s) and ends with '/'
        val apiBaseUrl =
            ServerValuesExtension.getServerValuesPrefs(context)
                       .getString("location_api_base_url", null)
                       ?.takeIf {
                               (URLUtil.isHttpUrl(it) || URLUtil.isHttpsUrl(it)) &&
                                (it.isNotEmpty() && it[it.lastIndex] == '/')
                       }
                       ?: locationApiUrl

        synchronized(this) {
            // Checked under the lock so callers racing for a URL build only one instance.
            if (apiCache.containsKey(apiBaseUrl)) return apiCache.getValue(apiBaseUrl)
            val newApiInstance =
                Retrofit.Builder()
                        .baseUrl(apiBaseUrl)
                        .client(HttpClientInitializer.getInstance(context))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(LocationApi::class.java)
            apiCache[apiBaseUrl] = newApiInstance
            return newApiInstance
        }
    }
}
