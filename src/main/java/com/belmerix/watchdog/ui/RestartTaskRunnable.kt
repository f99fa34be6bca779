/*
 * Performs a restart in a fixed order: it sends the PendingIntent, dismisses the crash dialog,
 * then finishes the activity and removes its task.
 */
package com.belmerix.watchdog.ui

import android.app.PendingIntent
import androidx.appcompat.app.AlertDialog

class RestartTaskRunnable(
    private val restartIntent: PendingIntent,
    private val dialog: AlertDialog,
    private val activity: CrashDialogActivity
) : Runnable {

    override fun run() {
        restartIntent.send()
        dialog.dismiss()
        activity.finishAndRemoveTask()
    }

}
