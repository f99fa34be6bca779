package com.belmerix.weather.lib.activity.cam

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Supplies the Application used to build the shared webcam client.
 */
class WebCamsViewModel(application: Application): AndroidViewModel(application) {

    /**
     * One fetch of the webcams inside the box north/east to south/west at the given zoom; the
     * LiveData emits the response once, when first observed.
     */
    fun getBboxWebCams(
        north: Double,
        east: Double,
        south: Double,
        west: Double,
        zoom: Float,
    ): LiveData<Response<WebCamsResponse>> = liveData(Dispatchers.IO) {
        try {
            fetchBboxWebCams(this@WebCamsViewModel, north, east, south, west, zoom)
        } catch (e: IOException) {
            // Offline: an error response, which the marker observer reports as unavailable.
            Timber.w("getBboxWebCams: ${e.message}")
            emit(Response.error(503, "".toResponseBody(null)))
        }
    }
}
