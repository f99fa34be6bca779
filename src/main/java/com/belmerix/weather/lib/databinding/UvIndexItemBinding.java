/*
 * Abstract data binding for the UV index card. It holds the alert icon view and two bindable
 * values, the UV index and its WeatherActionListener, which UvIndexCardBinding's setVariable
 * assigns directly.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;

public abstract class UvIndexItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView alertIcon;
    @Bindable
    public Integer uvIndex;
    @Bindable
    public WeatherActionListener uvIndexHandler;

    public UvIndexItemBinding(Object bindingComponent, View root, ImageView alertIcon) {
        // A local field count of 0 means neither bindable value is observed for changes.
        super(bindingComponent, root, 0);
        this.alertIcon = alertIcon;
    }
}
