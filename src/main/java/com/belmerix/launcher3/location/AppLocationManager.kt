/*
 * Turns the device's position into a LocationResult. If fine or coarse location permission is
 * granted it asks the fused provider, otherwise it falls back to getGeolocation. Each path that
 * gets coordinates passes latitude and longitude to LatestLocationCoroutine on the IO dispatcher
 * to build the result. getLastKnownLocation stores its outcome in lastLocation, but
 * getCurrentLocation does not. The companion's getInstance hands out one shared instance.
 */
package com.belmerix.launcher3.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.facebook.appevents.aam.b_2
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppLocationManager(
    val context: Context,
    val dataSource: GeolocationService
) {
    /**
     * Only getLastKnownLocation writes this field, and it does so on every call, even when the
     * result is null.
     */
    var lastLocation: LocationResult? = null

    /**
     * Wraps the fused provider's Task callbacks in a suspend call, passing priority to the fused
     * client unchanged. A null fix or a cancelled task resumes with null, and a task failure is
     * rethrown to the caller.
     */
    suspend fun getCurrentLocation(priority: Int): LocationResult? =
        suspendCancellableCoroutine<LocationResult?> { continuation ->
            val hasLocationPermission =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

            // Without either permission the fused client is never queried. A child coroutine in
            // the caller's context resumes with the result of getGeolocation instead.
            if (!hasLocationPermission) {
                CoroutineScope(continuation.context).launch {
                    continuation.resume(getGeolocation())
                }
                return@suspendCancellableCoroutine
            }

            // The token lets the pending fused request be cancelled when the awaiting coroutine is
            // cancelled, through invokeOnCancellation below.
            val cts = CancellationTokenSource()

            val task = fusedClient.getCurrentLocation(priority, cts.token)

            task.addOnSuccessListener { location ->
                if (location == null) {
                    continuation.resume(null)
                } else {
                    // The success listener runs outside any coroutine, so a new scope on the
                    // continuation's context is needed to call withContext before resuming.
                    CoroutineScope(continuation.context).launch {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        continuation.resume(withContext(Dispatchers.IO) {
                            LatestLocationCoroutine(this@AppLocationManager, latitude, longitude).run()
                        })
                    }
                }
            }

            task.addOnCanceledListener {
                // resume with null
                continuation.resume(null)
            }

            task.addOnFailureListener { exception ->
                continuation.resumeWithException(exception)
            }

            continuation.invokeOnCancellation {
                cts.cancel()
            }
        }

    /**
     * Gets coordinates from dataSource and converts them the same way as the fused paths. Any
     * Throwable, including one from the conversion, is logged, reported with the key
     * geolocation_iplocate and turned into a null result.
     */
    suspend fun getGeolocation(): LocationResult? = withContext(Dispatchers.IO) {
        try {
            val locationResult = dataSource.getLocationResult()
            // A null from dataSource returns at once, without calling LatestLocationCoroutine.
            if (locationResult == null) {
                return@withContext null
            } else {
                return@withContext withContext(Dispatchers.IO) {
                    LatestLocationCoroutine(this@AppLocationManager, locationResult.latitude, locationResult.longitude).run()
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "getGeolocation: error, ${e.message}")
            b_2.P(
                context,
                "caught_exception",
                mapOf(
                    "key" to "geolocation_iplocate",
                    "error_msg" to (e.message ?: "")
                )
            )
            return@withContext null
        }
    }

    /**
     * Tries cached fixes in order: the fused client, then the GPS provider, then the network
     * provider. An exception from any lookup becomes null so the chain moves on, and
     * getGeolocation is used only when all three give nothing.
     */
    suspend fun getLastKnownLocation(): LocationResult? {
        val hasLocationPermission =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        // Uses the same permission rule as getCurrentLocation, but here the fallback result is
        // also stored in lastLocation.
        if (!hasLocationPermission) {
            lastLocation = getGeolocation()
            return lastLocation
        }

        val location = try {
            fusedClient.lastLocation.await()
        } catch (e: Throwable) {
            null
        }
            ?: try {
                locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER)
            } catch (e: Throwable) {
                null
            }
            ?: try {
                locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER)
            } catch (e: Throwable) {
                null
            }

        lastLocation = if (location != null) {
            withContext(Dispatchers.IO) {
                LatestLocationCoroutine(this@AppLocationManager, location.latitude, location.longitude).run()
            }
        } else {
            getGeolocation()
        }

        return lastLocation
    }

    /**
     * Built on first use, so a run without permission that only reaches getGeolocation never
     * creates the client.
     */
    private val fusedClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AppLocationManager? = null

        /**
         * Double-checked lazy singleton. The context and dataSource from the first call are kept,
         * and later arguments are ignored once instance is set.
         */
        fun getInstance(
            context: Context,
            dataSource: GeolocationService,
        ): AppLocationManager =
            instance ?: synchronized(this) {
                instance
                    ?: AppLocationManager(context, dataSource).also {
                    instance = it
                }
            }
    }

}
