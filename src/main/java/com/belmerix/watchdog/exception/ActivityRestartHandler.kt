/*
 * Relaunches the app after a crash in one activity and opens CrashDialogActivity with a one-shot
 * PendingIntent and the exception. The relaunch target is chosen in this order. First comes the
 * tracked stack rebuilt with the crashed activity on top. Next is the crashed activity alone, when
 * it is not the task root. Otherwise it is the app's launch intent. The first case applies only if
 * activityStack was set before the crash.
 */
package com.belmerix.watchdog.exception

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import androidx.core.app.TaskStackBuilder
import com.belmerix.watchdog.ui.CrashDialogActivity
import java.util.Stack
import timber.log.Timber

class ActivityRestartHandler(
        private val activity: Activity,
        private val rebuildActivityStack: Boolean
) : BaseExceptionHandler(activity.application) {
    /**
     * Shared with the tracker; the crash path removes the crashed activity from it in place.
     */
    var activityStack: Stack<Activity>? = null

    override fun handleUncaughtException(thread: Thread, exception: Throwable): Boolean {
        Timber.d(exception, "handleUncaughtException: thread = [$thread]")

        var useActivityStack = false
        if (rebuildActivityStack) {
            val stack = activityStack
            if (stack != null) {
                // Example: with stack [Main, Detail] and Detail crashing, the stack becomes
                // [Main]. useActivityStack is then true, so the builder adds Main, then Detail on
                // top.
                stack.remove(activity)
                useActivityStack = stack.isNotEmpty()
            }
        }

        val pendingIntent = when {
            useActivityStack -> {
                val builder = TaskStackBuilder.create(activity)
                for (item in activityStack!!) {
                    Intent(activity, item.javaClass).apply {
                        item.intent?.extras?.let {
                            putExtras(it)
                        }
                    }.also {
                        builder.addNextIntent(it)
                    }
                }
                Intent(activity, activity.javaClass).apply {
                    activity.intent?.extras?.let {
                        putExtras(it)
                    }
                }.also {
                    builder.addNextIntent(it)
                }
                // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get FLAG_ONE_SHOT
                // alone; the two branches below repeat the same split.
                builder.getPendingIntent(0, if (SDK_INT < M) PendingIntent.FLAG_ONE_SHOT else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            }

            rebuildActivityStack && !activity.isTaskRoot -> {
                val intent = Intent(activity, activity.javaClass).apply {
                    activity.intent?.extras?.let {
                        putExtras(it)
                    }
                }
                val flags = if (SDK_INT < M) {
                    PendingIntent.FLAG_ONE_SHOT
                } else {
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                }
                PendingIntent.getActivity(activity, 0, intent, flags)
            }

            else -> {
                // Uses a bare ACTION_MAIN for the package when no launcher entry exists.
                val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                        ?: Intent(Intent.ACTION_MAIN).setPackage(activity.packageName)
                val flags = if (SDK_INT < M) {
                    PendingIntent.FLAG_ONE_SHOT
                } else {
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                }
                PendingIntent.getActivity(activity, 0, intent, flags)
            }
        }

        // The PendingIntent and the Throwable go in as extras keyed by their class names.
        // CLEAR_TASK with NEW_TASK starts the dialog in a fresh task.
        activity.startActivity(Intent(activity, CrashDialogActivity::class.java)
                .putExtra(PendingIntent::class.java.name, pendingIntent)
                .putExtra(Throwable::class.java.name, exception)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )

        activity.finish()

        return true
    }
}
