/*
 * Adds the user class to each request URL as the uc query parameter. The value is resolved once,
 * when the interceptor is built.
 */
package com.belmerix.launcher3.network

import android.content.Context
import com.facebook.appevents.aam.b_2
import com.belmerix.utilities.reporting.FirebaseRequests
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date

class UserClassInterceptor(context: Context) : Interceptor {

    /**
     * When the UserClass property is missing, the current date formatted with USER_CLASS_FORMAT is
     * used. It is computed at construction, so it stays fixed for this instance's lifetime.
     */
    private val userClass: String =
        b_2.A(context).getUserProperty("UserClass") ?: FirebaseRequests.USER_CLASS_FORMAT.format(Date())

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalHttpUrl = originalRequest.url

        val url = originalHttpUrl.newBuilder()
            .addQueryParameter("uc", userClass)
            .build()

        val requestBuilder = originalRequest.newBuilder().url(url)
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
