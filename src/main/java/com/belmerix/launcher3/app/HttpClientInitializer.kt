/*
 * Builds the process-wide OkHttpClient. Both create and getInstance go through getOrCreate, which
 * stores the client in INSTANCE so it is built only once there. Each client gets 60-second connect
 * and read timeouts and a logging interceptor whose level depends on e_2.D(context). When a user
 * agent can be resolved, it also gets a network interceptor carrying it. The resolved user agent
 * is kept in userAgent for later clients.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.facebook.appevents.internal.e_2
import com.belmerix.launcher3.network.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

@Keep
class HttpClientInitializer : Initializer<OkHttpClient> {
    companion object {
        /**
         * The four %s slots take, in order, Build.VERSION.RELEASE, Build.MODEL, Build.ID and the
         * app's version name, so the version name sits where a Chrome version would appear.
         */
        private const val UA_FORMAT =
            "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/%s Mobile Safari/537.36"

        /**
         * Read once without the lock and again inside it, so only the first caller to take the
         * lock builds the client.
         */
        internal var INSTANCE: OkHttpClient? = null

        internal var userAgent: String? = null

        @JvmStatic
        fun getInstance(context: Context): OkHttpClient = getOrCreate(context)

        /**
         * Looks up the version name of the package returned by e_2.y(context). Any exception, such
         * as an unknown package, yields null, and a null version name yields a null user agent.
         */
        fun getUserAgent(context: Context): String? {
            val versionName = kotlin.runCatching {
                e_2.y(context)?.let { packageName ->
                    context.packageManager.getPackageInfo(packageName, 0)?.versionName
                }
            }.getOrNull()
            val ua = versionName?.let { version ->
                String.format(
                    UA_FORMAT,
                    Build.VERSION.RELEASE, Build.MODEL, Build.ID, version,
                )
            }
            return ua
        }

        internal fun createHttpClient(
            context: Context,
        ): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .apply {
                    connectTimeout(60L, TimeUnit.SECONDS)
                    readTimeout(60L, TimeUnit.SECONDS)
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level =
                            if (e_2.D(context)) HttpLoggingInterceptor.Level.BASIC
                            else HttpLoggingInterceptor.Level.NONE
                    })
                    // With no cached user agent, it is resolved here before the client is built
                    // and stored in userAgent. Clients built later take the else branch and add
                    // the interceptor directly.
                    if (userAgent.isNullOrEmpty()) {
                        Timber.v("createHttpClient: resolve user agent")
                        run {
                            val defaultUserAgent = getUserAgent(context)
                            userAgent = defaultUserAgent
                            // A null user agent ends the run block early, so the client is built
                            // without a user-agent interceptor. userAgent stays null, and the next
                            // client built tries to resolve it again.
                            val ua = defaultUserAgent ?: return@run
                            Timber.v("createHttpClient: add interceptor, ua = ${ua}")
                            addNetworkInterceptor(UserAgentInterceptor(ua))
                        }
                    } else {
                        // The non-null assertion holds because isNullOrEmpty just returned false.
                        userAgent!!.let { ua ->
                            Timber.v("createHttpClient: add interceptor, ua = $ua")
                            addNetworkInterceptor(UserAgentInterceptor(ua))
                        }
                    }
                }
            val okHttpClient = builder.build()
            return okHttpClient
        }

        private fun getOrCreate(context: Context): OkHttpClient = INSTANCE ?: synchronized(this) {
            INSTANCE ?: createHttpClient(context).also { INSTANCE = it }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggingInitializer::class.java)
    }

    /**
     * Goes through getInstance, so a client already built by an earlier getInstance call is
     * returned instead of a second one.
     */
    override fun create(context: Context): OkHttpClient {
        return getInstance(context)
    }
}
