/*
 * Abstract binding base for a UV index card: a subclass constructor resolves the card's views and
 * passes them in. The single bindable variable, uvIndex, holds a WeatherActionListener.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.widget.UVIndexBarsLayout;
import com.belmerix.weather.lib.widget.UVIndexGaugeView;

public abstract class UVIndexBinding extends ViewDataBinding {
    @NonNull
    public final ImageView alertIcon;
    @NonNull
    public final TextView advice;

    @NonNull
    public final UVIndexBarsLayout barsLayout;
    @NonNull
    public final UVIndexGaugeView gauge;
    @NonNull
    public final ImageView infoIcon;
    @Bindable
    public WeatherActionListener uvIndex;
    @NonNull
    public final TextView uvLabel;

    /**
     * The parameter order differs from the field order: subclasses must pass the alert icon,
     * gauge, info icon, label, bars layout and advice text, in that order.
     */
    public UVIndexBinding(Object obj, View view, ImageView imageView, UVIndexGaugeView uVIndexGaugeView, ImageView imageView2, TextView textView, UVIndexBarsLayout uVIndexBarsLayout, TextView textView2) {
        // Zero observed-field slots, so no field of the bound listener is tracked for changes.
        super(obj, view, 0);
        this.alertIcon = imageView;
        this.gauge = uVIndexGaugeView;
        this.infoIcon = imageView2;
        this.uvLabel = textView;
        this.barsLayout = uVIndexBarsLayout;
        this.advice = textView2;
    }
}
