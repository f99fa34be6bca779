/*
 * Plants a Timber DebugTree only when e_2.D(context) returns true; otherwise Timber has no tree
 * and its log calls print nothing. HttpClientInitializer depends on this initializer, so logging
 * is set up before the client is built.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.facebook.appevents.internal.e_2
import timber.log.Timber

@Keep
class LoggingInitializer : Initializer<LoggingInitializer> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): LoggingInitializer {
        if (e_2.D(context)) {
            Timber.plant(Timber.DebugTree())
        }
        return this
    }
}
