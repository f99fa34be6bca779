/*
 * A rounded image view that forces its height to equal its measured width, so it stays square
 * whatever height the layout allows.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class RoundedSquareImageView extends RoundedImageView {

    public RoundedSquareImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the normal measure pass, and the measured height is discarded.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
