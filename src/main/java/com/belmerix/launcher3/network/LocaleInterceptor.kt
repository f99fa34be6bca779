/*
 * Adds the language of the default locale to each request's URL as the locale query parameter.
 */
package com.belmerix.launcher3.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class LocaleInterceptor : Interceptor {

    /**
     * Read once at construction, so a later change to the default locale only reaches requests
     * through a new interceptor.
     */
    private val locale: Locale = Locale.getDefault()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalHttpUrl = originalRequest.url;

        val url = originalHttpUrl.newBuilder()
            .addQueryParameter("locale", locale.language)
            .build()

        val requestBuilder = originalRequest.newBuilder().url(url);
        val request = requestBuilder.build();
        return chain.proceed(request);
    }

}
