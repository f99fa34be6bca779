/*
 * Abstract base for an icon-and-title card that exposes the icon ImageView and the title TextView.
 * It holds three bindable values: an action handler, an icon resource id and a CloudinessGridItem.
 * It reserves one observable slot, which the implementation uses for the grid item.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.CloudinessGridItem;

public abstract class WeatherIconTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    @Bindable
    public WeatherActionListener mHandler;
    @Bindable
    public Integer mIconRes;
    @Bindable
    public CloudinessGridItem mGridItem;

    public WeatherIconTextBinding(Object _bindingComponent, View _root
        , ImageView icon
        , TextView title
    ) {
        super(_bindingComponent, _root, 1);
        this.icon = icon;
        this.title = title;
    }
}
