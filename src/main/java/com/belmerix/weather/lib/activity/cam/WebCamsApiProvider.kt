/*
 * Builds the Retrofit interface for webcam queries. It runs on a copy of the app's shared OkHttp
 * client with the RapidAPI header interceptor added, and Gson converts the JSON body. cachedApi
 * holds the instance that fetchBboxWebCams creates once and then reuses.
 */
package com.belmerix.weather.lib.activity.cam

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

object WebCamsApiProvider {

    interface WebCamsApi {

        @GET
        suspend fun getWebCams(@Url url: String): Response<WebCamsResponse>
    }

    @Volatile
    var cachedApi: WebCamsApi? = null

    fun createApi(context: Context): WebCamsApi {
        val builder = Retrofit.Builder()
        // Retrofit requires a base URL, but getWebCams passes a full URL through @Url, which
        // replaces it.
        builder.baseUrl("http://example.com")
        // newBuilder copies the shared client's settings, so the added interceptor applies only to
        // this API's client.
        val clientBuilder = HttpClientInitializer.getInstance(context).newBuilder()
        clientBuilder.interceptors().add(RapidApiHeaderInterceptor())
        builder.client(clientBuilder.build())
        builder.addConverterFactory(GsonConverterFactory.create())
        val retrofit = builder.build()
        return retrofit.create(WebCamsApi::class.java)
    }
}
