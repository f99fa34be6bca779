/*
 * Builds an OK/Cancel alert dialog with an optional title and message. The OK button runs the
 * given listener, if there is one, through DismissingClickListener, which then dismisses the
 * dialog. The Cancel button is handled by a LocationSelectClickListener, and the dialog is
 * returned without being shown.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belmerix.launcher3.activity.LocationSelectClickListener;

public final class DialogHelper {
    public static AlertDialog createAlertDialog(Context context, @Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DismissingClickListener(onClickListener));
        builder.setNegativeButton(android.R.string.cancel, new LocationSelectClickListener(null, 1));
        return builder.create();
    }
}
