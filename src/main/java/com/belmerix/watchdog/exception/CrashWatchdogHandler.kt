/*
 * Default uncaught-exception handler that registers an ActivityStackTracker. On a crash it hands
 * off to the tracker's newest ActivityRestartHandler. If there is none or that handler throws, it
 * sends a one-shot ACTION_MAIN intent for the app's package instead.
 */
package com.belmerix.watchdog.exception

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import timber.log.Timber

internal class CrashWatchdogHandler(
        private val application: Application,
        rebuildActivityStack: Boolean,
) : BaseExceptionHandler(application) {
    private val activityTracker = ActivityStackTracker(rebuildActivityStack)

    init {
        application.registerActivityLifecycleCallbacks(activityTracker)
    }

    override fun handleUncaughtException(thread: Thread, exception: Throwable): Boolean {
        Timber.d(exception, "handleUncaughtException: thread = [$thread]")

        val success = activityTracker.run {
            try {
                // The restart handler's return value is ignored; reaching it without an error
                // counts as success.
                crashHandler?.run {
                    activityStack = activityTracker.activityStack
                    handleUncaughtException(thread, exception)
                    true
                } ?: false
            } catch (e: Throwable) {
                false
            }
        } || run {
            try {
                val intent = Intent(Intent.ACTION_MAIN).setPackage(application.packageName)
                val flags = when {
                    SDK_INT < M -> PendingIntent.FLAG_ONE_SHOT
                    else -> PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                }
                PendingIntent.getActivity(application, 0, intent, flags).send()
                true
            } catch (e: Throwable) {
                false
            }
        }

        return success
    }
}
