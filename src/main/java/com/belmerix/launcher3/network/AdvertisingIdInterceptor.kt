/*
 * Adds the user's advertising ID to every outgoing OkHttp request as the gaId query parameter. The
 * ID is read once, when the interceptor is built.
 */
package com.belmerix.launcher3.network

import android.content.Context
import com.facebook.appevents.aam.b_2
import okhttp3.Interceptor
import okhttp3.Response

class AdvertisingIdInterceptor(context: Context) : Interceptor {

    /**
     * Looked up once per instance. When the user property is absent, the fixed all-zero string is
     * sent instead.
     */
    private val advertisingId: String =
        b_2.A(context).getUserProperty("advertising_id") ?: "00000000-0000-0000-0000-000000000000"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalHttpUrl = originalRequest.url

        val url = originalHttpUrl.newBuilder()
            .addQueryParameter("gaId", advertisingId)
            .build()

        val requestBuilder = originalRequest.newBuilder().url(url)
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
