/*
 * Tags each request URL with the package name and version code as query parameters. The values
 * come either from a Context or from fixed defaults.
 */
package com.belmerix.launcher3.network

import android.content.Context
import com.facebook.appevents.internal.e_2
import okhttp3.Interceptor
import okhttp3.Response

class PackageVersionInterceptor private constructor(
    private val packageName: String,
    private val versionCode: Int
) : Interceptor {

    /**
     * Without a Context, the hard-coded package name and version code are sent.
     */
    constructor() : this("com.home.weather.breaking", 5000000)

    constructor(context: Context) : this(context.packageName, e_2.m0(context).toInt())

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalHttpUrl = originalRequest.url

        // addQueryParameter appends rather than replaces, so a URL that already has these names
        // ends up carrying both values.
        val url = originalHttpUrl.newBuilder()
            .addQueryParameter("packageName", packageName)
            .addQueryParameter("versionCode", versionCode.toString())
            .build()

        val requestBuilder = originalRequest.newBuilder().url(url)
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
