/*
 * Tracks live activities in creation order. Before each activity is created, it installs a new
 * ActivityRestartHandler for that activity as the main thread's uncaught-exception handler,
 * sharing the same stack.
 */
package com.belmerix.watchdog.exception

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import java.util.Stack

class ActivityStackTracker(private val rebuildStack: Boolean) : ActivityEventLogger() {
    val activityStack = Stack<Activity>()

    var crashHandler: ActivityRestartHandler? = null

    private val mainThread = Looper.getMainLooper().thread

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        activityStack.add(activity)
    }

    final override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        activityStack.remove(activity)
    }

    /**
     * Android calls this before onCreate, on API 29 and later. Each new handler replaces the
     * previous one, so a main-thread crash goes to the newest activity's handler.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)

        ActivityRestartHandler(activity, rebuildStack).also {
            crashHandler = it
            it.activityStack = activityStack
            mainThread.uncaughtExceptionHandler = it
        }
    }
}
