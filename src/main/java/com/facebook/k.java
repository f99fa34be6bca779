package com.facebook;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** View tasks posted to a view's thread, by kind: 15 shows a loaded picture in an image view. */
public final class k implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public k(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                ImageView image = (ImageView) target;
                Bitmap bitmap = (Bitmap) value;
                // A null bitmap (nothing decoded) hides the view like a failed load.
                if (bitmap == null) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setImageBitmap(bitmap);
                    image.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
