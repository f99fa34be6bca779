/*
 * Dialog button handler whose action is chosen by kind. Kind 0 opens the system details page for
 * this app in a new, cleared task. Any other kind forwards the click to a wrapped listener, which
 * may be null, and then dismisses the dialog.
 */
package com.belmerix.launcher3.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class LocationSelectClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public LocationSelectClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(kind) {
            case 0:
                // Opens this app's page in the system settings.
                LocationSelectActivity activity = (LocationSelectActivity) target;
                try {
                    // This yields a URI of the form "package:<packageName>", which the details
                    // settings screen uses to pick the app.
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    // NEW_TASK with CLEAR_TASK starts settings in a fresh task, so the user does
                    // not land back in this app's task.
                    activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } catch (Exception e) {
                    // Settings screen could not be opened; ignored.
                }
                break;
            default:
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) target;
                if(onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
                // The dialog is dismissed even when no listener was wrapped.
                dialog.dismiss();
                break;
        }
    }
}
