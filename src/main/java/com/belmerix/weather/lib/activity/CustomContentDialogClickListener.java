/*
 * Dialog click listener bound to one CustomContentActivity. It ignores both the dialog and the
 * button index, so every button it is attached to acts the same.
 */
package com.belmerix.weather.lib.activity;

public final class CustomContentDialogClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Captured at construction and passed on each click, together with a new object built from it.
     */
    public final com.belmerix.weather.lib.activity.CustomContentActivity activity;

    @Override
    public final void onClick(final android.content.DialogInterface dialog, final int which) {
        com.belmerix.weather.lib.activity.CustomContentActivity activity = this.activity;
        com.facebook.appevents.internal.e_2.Y(activity, new androidx.activity.d_2(activity, 20));
    }

    public CustomContentDialogClickListener(final com.belmerix.weather.lib.activity.CustomContentActivity activity) {
        this.activity = activity;
    }
}
