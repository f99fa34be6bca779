package com.facebook.internal;

import android.app.Activity;
import android.view.View;

/** Click handlers of the app's screens, by kind: 4 closes the place search overlay (its home button). */
public final class e0 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public e0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                ((Activity) target).finish();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
