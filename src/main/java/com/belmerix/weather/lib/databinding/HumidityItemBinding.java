/*
 * Declares the humidity tile binding: three bindable inputs (grid item, listener and humidity) and
 * the title, icon and value views. The generated implementation fills these fields and keeps them
 * in sync.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.EmptyTripleGridItem;

public abstract class HumidityItemBinding extends ViewDataBinding {

    @Bindable
    public EmptyTripleGridItem mGridItem;

    @Bindable
    public WeatherActionListener mListener;

    @Bindable
    public Integer mHumidity;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView valueView;

    public HumidityItemBinding(Object _bindingComponent, View _root, TextView titleTextView, ImageView iconImageView, TextView valueTextView) {
        // The 1 reserves one observable-field slot, which the implementation uses for the grid
        // item.
        super(_bindingComponent, _root, 1);
        this.titleView = titleTextView;
        this.iconView = iconImageView;
        this.valueView = valueTextView;
    }
}
