/*
 * Writes one Crashlytics log line for each activity lifecycle callback, built from the activity's
 * simple class name, a '#', and the callback name. A crash report then shows the recent lifecycle
 * trail.
 */
package com.belmerix.watchdog.exception

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class ActivityEventLogger : Application.ActivityLifecycleCallbacks {
    fun logActivityEvent(
            activity: Activity,
            eventName: String,
    ) {
        // Any error from Crashlytics is ignored, so logging cannot break the callback that called
        // it.
        try {
            val message = "${activity.javaClass.simpleName}#$eventName"
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Throwable) {
        }
    }

    /**
     * Left open, like onActivityDestroyed, so a subclass can add work; an override must call super
     * to keep the log line.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logActivityEvent(activity, "onCreate")
    }

    final override fun onActivityStarted(activity: Activity) {
        logActivityEvent(activity, "onStart")
    }

    final override fun onActivityResumed(activity: Activity) {
        logActivityEvent(activity, "onResume")
    }

    final override fun onActivityPaused(activity: Activity) {
        logActivityEvent(activity, "onPause")
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logActivityEvent(activity, "onSaveInstanceState")
    }

    final override fun onActivityStopped(activity: Activity) {
        logActivityEvent(activity, "onStop")
    }

    override fun onActivityDestroyed(activity: Activity) {
        logActivityEvent(activity, "onDestroy")
    }
}
