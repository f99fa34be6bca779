/*
 * Sends a click-tracking GET request to a URL that b_2.v builds from the context and the campaign
 * fields, bypassing the cache and using fixed browser-style headers. invoke queues the call on the
 * client from HttpClientInitializer and returns at once; the result reaches ClickUrlCallback later
 * on OkHttp's thread. Errors thrown while building or queuing the request are caught and logged,
 * not rethrown.
 */
package com.belmerix.spoco.model

import android.content.Context
import com.facebook.appevents.aam.b_2
import com.belmerix.launcher3.app.HttpClientInitializer
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * `CallClickUrlCoroutine` is a coroutine that calls the click URL for an MWA article.
 */

internal data class CallClickUrlCoroutine(
	val context: Context,
	val source: String?,
	val medium: String?,
	val campaign: String?,
	val position: Int,
	val affiliate: String?,
) {
	/**
	 * Calls the click URL for the article asynchronously; errors are only logged.
	 */
	operator fun invoke() = try {
		val client = HttpClientInitializer.getInstance(context)
		val request = Request.Builder().apply {
			url(b_2.v(
				context,
				source,
				medium,
				campaign,
				position,
				affiliate,
			).toString())
			// FORCE_NETWORK stops OkHttp from answering with a cached response, so each invoke
			// reaches the server.
			cacheControl(
				CacheControl.FORCE_NETWORK,
			)
			header("User-agent", "Mozilla/5.0 (compatible) AppleWebKit Chrome Safari")
			addHeader("accept", "*/*")
		}.build().let {
			client.newCall(it).apply {
				enqueue(ClickUrlCallback())
			}
		}
	} catch(e: Exception) {
		Timber.e("callClickUrl: error. %s", e.message)
	}

	class ClickUrlCallback : Callback {

		override fun onFailure(call: Call, e: IOException) {
			Timber.e("callClickUrl: failed to call MWA click endpoint: error. %s", e.message)
		}

		override fun onResponse(call: Call, response: Response) {
			// The body is never read, but closing the response still frees its connection; leaving
			// it open would leak one per click.
			response.close()
			Timber.d("callClickUrl: successfully called MWA click endpoint")
		}
	}
}
