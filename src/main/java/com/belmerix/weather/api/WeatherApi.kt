/*
 * Builds Retrofit services for the weather backend and wraps their calls in suspend functions that
 * take coordinates and, for most, a Units value. Each WeatherApi picks a base URL and an
 * OkHttpClient from its Context. Each fetch method hands both to one of two process-wide holders,
 * which build a service on first use and reuse it after that. Units and language go out as query
 * values taken from Units.queryValue and the default locale. Callers get the raw Retrofit Response
 * and must check its status and body, since HTTP error codes don't throw.
 */
package com.belmerix.weather.api

import android.content.Context
import com.facebook.appevents.internal.e_2
import com.google.gson.GsonBuilder
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.api.model.AirPollutionResponse
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.HourlyWeatherForecast
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.Locale
import java.util.concurrent.TimeUnit

class WeatherApi(context: Context) {

    /**
     * A weather.api.base_url system property takes precedence; otherwise a true e_2.D(context)
     * selects the dev host. Retrofit rejects a base URL that doesn't end in a slash, so a property
     * value needs one too.
     */
    val baseUrl = System.getProperty("weather.api.base_url") ?: if (e_2.D(context)) {
        "https://api-dev.forecast-backend.example/"
    } else {
        "https://api.forecast-backend.example/"
    }

    /**
     * Connect and read timeouts are 30 seconds each; the write timeout keeps OkHttp's default.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        val timeout = 30L
        connectTimeout(timeout, TimeUnit.SECONDS)
        readTimeout(timeout, TimeUnit.SECONDS)

        // BASIC logs only request and response lines, never headers or bodies, and only when
        // e_2.D(context) is true.
        val interceptor = HttpLoggingInterceptor().apply {
            level = if (e_2.D(context)) {
                HttpLoggingInterceptor.Level.BASIC
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
        // Added as an application interceptor, so each call is logged once, not once per redirect
        // or retry.
        interceptors().add(interceptor)
    }.build()

    /**
     * The first getService call fixes the service's base URL and client; later calls get that same
     * instance whatever they pass, so only createService yields one for another host.
     */
    object ApiClientFactory {
        private var apiService: ApiService? = null

        fun getService(baseUrl: String, okHttpClient: OkHttpClient): ApiService {
            // The second null check inside the lock stops two threads that both saw null from
            // building two services.
            return apiService ?: synchronized(this) {
                apiService ?: createService(baseUrl, okHttpClient).also { apiService = it }
            }
        }

        fun createService(baseUrl: String, okHttpClient: OkHttpClient): ApiService {
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // Lenient mode accepts JSON that strict parsing rejects; any Date field must
                    // match the pattern below or parsing throws.
                    setLenient()
                    setDateFormat("MMM dd, yyyy, HH:mm:ss a")
                }.create()))
                .build()
            return retrofit.create(ApiService::class.java)
        }

        // Paths are relative to the base URL, and they keep its path prefix only because none of
        // them starts with a slash.
        interface ApiService {
            @GET("v3/owm/weather/current")
            suspend fun current(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") language: String
            ): Response<CurrentWeather>

            @GET("v3/owm/weather/forecast/daily")
            suspend fun daily(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") language: String
            ): Response<DailyWeatherForecast>

            @GET("v3/owm/weather/onecall")
            suspend fun oneCall(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") language: String
            ): Response<OneCallForecast>

            @GET("v3/owm/weather/forecast/hourly")
            suspend fun hourly(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") language: String
            ): Response<HourlyWeatherForecast>

            @GET("v3/owm/weather/air_pollution")
            suspend fun airPollution(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double
            ): Response<AirPollutionResponse>

            /**
             * Retrofit appends the two annotated parameters after the query already in the path.
             */
            @GET("v1/hurricanes/latestData?apiKey=YOUR_API_KEY")
            suspend fun hurricanes(
                @Query("filterIsActiveOnly") filterIsActiveOnly: Boolean,
                @Query("minBirthYear") minBirthYear: Int
            ): Response<HurricaneResponse>
        }
    }

    /**
     * Cached the same way as ApiClientFactory, but its Gson is the default one, without lenient
     * mode or a date pattern.
     */
    object GeoServiceHolder {
        interface GeoService {
            @GET("v1/owm/geo/reverse")
            suspend fun reverseGeocode(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double
            ): Response<ArrayList<GeocodeResult>>
        }

        private var service: GeoService? = null

        fun getService(baseUrl: String, okHttpClient: OkHttpClient): GeoService {
            return service ?: synchronized(this) {
                service ?: Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(GeoService::class.java)
                    .also { service = it }
            }
        }
    }

    /**
     * Language is the default locale's code, such as "en", read on every call, so a locale change
     * affects the next request.
     */
    suspend fun fetchCurrentWeather(
        lat: Double,
        lon: Double,
        units: Units
    ): Response<CurrentWeather> {
        val api = ApiClientFactory.getService(baseUrl = baseUrl, okHttpClient = okHttpClient)
        return api.current(
            lat = lat,
            lon = lon,
            units = units.queryValue,
            language = Locale.getDefault().language
        )
    }

    suspend fun fetchOneCallWeather(
        lat: Double,
        lon: Double,
        units: Units
    ): Response<OneCallForecast> {
        val api = ApiClientFactory.getService(baseUrl = baseUrl, okHttpClient = okHttpClient)
        return api.oneCall(
            lat = lat,
            lon = lon,
            units = units.queryValue,
            language = Locale.getDefault().language
        )
    }

    suspend fun fetchHourlyForecast(
        lat: Double,
        lon: Double,
        units: Units
    ): Response<HourlyWeatherForecast> {
        val api = ApiClientFactory.getService(baseUrl = baseUrl, okHttpClient = okHttpClient)
        return api.hourly(
            lat = lat,
            lon = lon,
            units = units.queryValue,
            language = Locale.getDefault().language
        )
    }

    /**
     * Sends no units or language; UnifiedWeatherResponse uses only the first result, if any.
     */
    suspend fun reverseGeocode(lat: Double, lon: Double): Response<ArrayList<GeocodeResult>> {
        val api = GeoServiceHolder.getService(baseUrl, okHttpClient)
        return api.reverseGeocode(lat, lon)
    }

    /**
     * Takes only coordinates; units and language aren't sent.
     */
    suspend fun fetchAirPollution(lat: Double, lon: Double): Response<AirPollutionResponse> {
        val api = ApiClientFactory.getService(baseUrl = baseUrl, okHttpClient = okHttpClient)
        return api.airPollution(
            lat = lat,
            lon = lon
        )
    }
}
