/*
 * Dialog click listener that forwards the click to an optional wrapped listener and then dismisses
 * the dialog.
 */
package com.belmerix.launcher3.dialogs;

import android.content.DialogInterface;

public final class DismissingClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;


    public DismissingClickListener(DialogInterface.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        // Runs after the wrapped listener and also when none was given, so the dialog closes on
        // every click.
        dialog.dismiss();
    }
}
