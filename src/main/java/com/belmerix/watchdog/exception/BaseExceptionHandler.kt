/*
 * Base for crash handlers: it counts crashes in private preferences and picks between the
 * subclass's recovery and the previous default handler. Each instance resets the count to zero ten
 * seconds after it is built, so only crashes close together add up. At five crashes the subclass
 * is skipped. When the subclass returns true, the crash is logged to Analytics and Crashlytics and
 * the process exits with status 0.
 */
package com.belmerix.watchdog.exception

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.system.exitProcess
import timber.log.Timber

abstract class BaseExceptionHandler(
        private val application: Application
) : Thread.UncaughtExceptionHandler {
    private companion object {
        private const val PREF_LAUNCH_ID = "crash_count"
        private const val LAUNCH_THRESHOLD = 5
        private const val LAUNCH_DELAY = 10L * 1000L

        private const val ACTION_RESET_LAUNCH_ID = 0x2BD
    }

    /**
     * Captured at construction, so it is whatever default handler was installed before this
     * instance was built.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Declared above init so it already holds its value when init posts the message.
     */
    private val resetWhat = ACTION_RESET_LAUNCH_ID

    init {
        val handler = Handler(Looper.getMainLooper()) {
            when (it.what) {
                resetWhat -> {
                    Timber.d("init: send delayed message, reset crash count")
                    crashPreferences.edit().putInt(PREF_LAUNCH_ID, 0).apply()
                    true
                }

                else -> false
            }
        }

        Timber.d("init: send delayed message, reset crash count")
        // The delay is 10L * 1000L = 10,000 ms on the main looper; a crash before then keeps the
        // count.
        handler.sendEmptyMessageDelayed(resetWhat, LAUNCH_DELAY)
    }

    private val crashPreferences: SharedPreferences
        get() {
            val preferencesName = "${application.packageName}.watch_dog"
            return application.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        }

    abstract fun handleUncaughtException(thread: Thread, exception: Throwable): Boolean

    private fun passToDefaultHandler(thread: Thread, exception: Throwable) {
        // With no previous default handler, the process exits with status -1.
        defaultHandler?.uncaughtException(thread, exception)
                ?: exitProcess(-1)
    }

    private fun buildEventBundle(exception: Throwable, extras: Array<out Pair<String, String>>): Bundle {
        val params = ArrayList<Pair<String, String>>(2)
        // Example: message "boom" with extras [count to "3"] gives the bundle {message=boom,
        // count=3}; a null message becomes "unknown".
        params.add("message" to (exception.message ?: "unknown"))
        if (extras.isNotEmpty()) {
            params.ensureCapacity(params.size + extras.size)
            params.addAll(extras)
        }
        return bundleOf(*params.toTypedArray())
    }

    final override fun uncaughtException(thread: Thread, exception: Throwable) {
        Timber.d(exception, "uncaughtException: thread = [$thread]")

        val newCount = crashPreferences
                .getInt(PREF_LAUNCH_ID, 0)
                .let { it + 1 }
                .also { crashPreferences.edit().putInt(PREF_LAUNCH_ID, it).commit() }
        
        Timber.d("incrementCrashCount: new crash count = [$newCount]")

        // Example: with four crashes already counted, newCount is 5, which meets LAUNCH_THRESHOLD.
        // Recovery is skipped and the previous handler gets the exception.
        if (newCount >= LAUNCH_THRESHOLD) {
            try {
                FirebaseAnalytics.getInstance(application).logEvent(
                        "multiple_exceptions",
                        buildEventBundle(
                                exception,
                                arrayOf("count" to newCount.toString()),
                        )
                )
            } catch (e: Throwable) {
            }
            passToDefaultHandler(thread, exception)
        } else {
            if (handleUncaughtException(thread, exception)) {
                try {
                    FirebaseAnalytics.getInstance(application).logEvent(
                            "caught_exception",
                            buildEventBundle(
                                    exception,
                                    arrayOf("count" to newCount.toString()),
                            )
                    )
                } catch (e: Throwable) {
                }

                try {
                    val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                    firebaseCrashlytics.recordException(exception)
                } catch (e: Throwable) {
                }

                // Exiting here means the default handler is never reached for a crash the subclass
                // handled.
                exitProcess(0)
            } else {
                passToDefaultHandler(thread, exception)
            }
        }
    }
}
