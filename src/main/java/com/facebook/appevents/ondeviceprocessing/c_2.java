package com.facebook.appevents.ondeviceprocessing;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** The app's static helpers for views. */
public final class c_2 {
    private c_2() {
    }

    /** Takes a view out of its parent, if it has one, so it can be added elsewhere. */
    public static void h(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
