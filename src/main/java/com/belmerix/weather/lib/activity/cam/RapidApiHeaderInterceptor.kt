/*
 * Adds the RapidAPI host and key headers to every request on the OkHttp client that installs it,
 * then continues the chain with the rebuilt request.
 */
package com.belmerix.weather.lib.activity.cam

import okhttp3.Interceptor
import okhttp3.Response

class RapidApiHeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
                .addHeader("X-RapidAPI-Host", weatherCamsHost)
                .addHeader("X-RapidAPI-Key", weatherCamsKey)
                .build()
        return chain.proceed(newRequest)
    }
}
