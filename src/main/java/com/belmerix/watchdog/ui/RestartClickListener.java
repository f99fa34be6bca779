/*
 * Handles the restart button of the crash dialog. It fires the stored restart PendingIntent, then
 * dismisses the dialog and finishes the activity along with its task.
 */
package com.belmerix.watchdog.ui;

import android.app.PendingIntent;
import android.content.DialogInterface;

public final class RestartClickListener implements DialogInterface.OnClickListener {
	public final PendingIntent restartIntent;
	public final CrashDialogActivity activity;

	public RestartClickListener(PendingIntent restartIntent, CrashDialogActivity activity) {
		this.restartIntent = restartIntent;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			CrashDialogActivity.Companion companion = CrashDialogActivity.Companion;
			try {
				// A canceled intent is rethrown as an unchecked exception, so the dismiss and
				// finish steps are skipped.
				restartIntent.send();
			} catch (PendingIntent.CanceledException e) {
				throw sneakyThrow(e);
			}
			dialog.dismiss();
			activity.finishAndRemoveTask();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
