/*
 * When the crash dialog is shown, schedules a RestartTaskRunnable on the activity's main handler,
 * passing it the restart intent, the dialog and the activity.
 */
package com.belmerix.watchdog.ui;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

public final class RestartDelayListener implements DialogInterface.OnShowListener {
	public final CrashDialogActivity activity;
	public final PendingIntent restartIntent;
	public final AlertDialog dialog;

	public RestartDelayListener(CrashDialogActivity activity, PendingIntent restartIntent, AlertDialog dialog) {
		this.activity = activity;
		this.restartIntent = restartIntent;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
			CrashDialogActivity.Companion companion = CrashDialogActivity.Companion;
			Handler handler = activity.mainHandler;
			RestartTaskRunnable restartTaskRunnable =
					new RestartTaskRunnable(restartIntent, dialog, activity);
			// postDelayed takes milliseconds, so the task is queued to run 1.2 seconds after the
			// dialog appears.
			handler.postDelayed(restartTaskRunnable, (long) 1200);
	}
}
