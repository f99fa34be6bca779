/*
 * Fetches the webcams inside a lat/lng bounding box. The extension takes the Application from the
 * view model and uses it to build the Retrofit API once, caching it on WebCamsApiProvider. It then
 * writes the four corner coordinates and the zoom into the path of a map URL and adds the query
 * parameters. The single Retrofit response is emitted into the LiveData scope that called it.
 */
package com.belmerix.weather.lib.activity.cam

import android.app.Application
import androidx.lifecycle.LiveDataScope
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import retrofit2.Response

const val weatherCamsKey = "YOUR_RAPIDAPI_KEY"
const val weatherCamsHost = "webcamstravel.p.rapidapi.com"
const val weatherCamsUrl = "https://$weatherCamsHost/webcams/map/"
const val weatherCamsAppUrl = "https://api.lookr.com/"
const val weatherCamsNodeShowAttrs = "webcams%3Aimage%2Clocation%2Curl%2Cplayer"

suspend fun LiveDataScope<Response<WebCamsResponse>>.fetchBboxWebCams(
        viewModel: WebCamsViewModel,
        bboxLat1: Double, bboxLng1: Double, bboxLat2: Double, bboxLng2: Double,
        zoom: Float) {
    val application: Application = viewModel.getApplication()
    // Double-checked locking on the provider object: the @Volatile cachedApi is read once without
    // the lock and again inside it, so concurrent first calls through this path build one API.
    val api: WebCamsApiProvider.WebCamsApi = WebCamsApiProvider.cachedApi ?: synchronized(WebCamsApiProvider) {
        WebCamsApiProvider.cachedApi ?: WebCamsApiProvider.createApi(application).also {
            WebCamsApiProvider.cachedApi = it
        }
    }

    val url = buildString {
        // A stand-in server is reached through this property (a base URL ending in '/').
        append(System.getProperty("webcams.api.base_url")?.let { it + "webcams/map/" } ?: weatherCamsUrl)
        // The path segments are joined by commas, e.g. corners 52.5, 13.4, 52.3, 13.2 and zoom 10f
        // give ".../map/52.5,13.4,52.3,13.2,10.0?lang=en&show=...".
        append(bboxLat1).append(',').append(bboxLng1).append(',')
        append(bboxLat2).append(',').append(bboxLng2).append(',')
        append(zoom)
        append("?lang=en")
        append("&show=").append(weatherCamsNodeShowAttrs)
    }
    val response = api.getWebCams(url)
    emit(response)
}
