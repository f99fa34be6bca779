package androidx.core.widget;

import android.view.View;

/** View tasks posted to a view's thread, by kind: 24 hides an image whose picture failed to load. */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ((View) target).setVisibility(View.GONE);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
