/*
 * Installs one process-wide default uncaught-exception handler. Only the first install call
 * creates the instance; later calls return it and ignore their arguments.
 */
package com.belmerix.watchdog.exception

import android.app.Application

class CrashWatchdog(
        application: Application,
        rebuildActivityStack: Boolean,
) {
    companion object {
        @Volatile
        internal var instance: CrashWatchdog? = null

        @JvmSynthetic
        @Synchronized
        fun install(
                application: Application,
                rebuildStack: Boolean = true,
        ): CrashWatchdog {
            if (instance == null) {
                instance = CrashWatchdog(application, rebuildStack)
            }

            return instance!!
        }
    }

    init {
        // The handler is built first, so it captures the default handler that was in place before
        // this replacement.
        val handler = CrashWatchdogHandler(application, rebuildActivityStack)
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}
