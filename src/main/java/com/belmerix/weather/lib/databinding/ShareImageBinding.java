package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.view.SquareImageView;
import com.belmerix.weather.lib.activity.share.ShareBackgroundAdapter;

/**
 * Base for the share background tile. The list item position and the chosen background item are
 * both applied to the square image.
 */
public abstract class ShareImageBinding extends ViewDataBinding {
    @Bindable
    public Integer listItemPosition;
    @Bindable
    public ShareBackgroundAdapter.BackgroundItem shareItem;
    @NonNull
    public final SquareImageView image;

    public ShareImageBinding(Object obj, View view, SquareImageView squareImageView) {
        // One observed local field, slot 0, which is the share item.
        super(obj, view, 1);
        this.image = squareImageView;
    }
}
