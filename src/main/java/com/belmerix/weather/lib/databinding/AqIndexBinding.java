/*
 * Abstract base for the air quality card binding. It holds the ImageView and the bindable
 * mActivity and mAqIndex values that the concrete subclass reads. It passes 0 to the base as the
 * observed field count, so no observable is watched.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;

public abstract class AqIndexBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @Bindable
    public WeatherActionListener mActivity;
    @Bindable
    public Integer mAqIndex;
    public AqIndexBinding(Object _bindingComponent, View _root, ImageView imageView
    ) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
    }

}
