/*
 * Abstract base for a binding that holds one image view and two bindable variables, an action
 * listener and a live-maps item. The view reference is fixed at construction, and one local
 * observable slot is reserved.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.linear.LiveMapsItem;

public abstract class ImageItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @Bindable
    public WeatherActionListener mViewModel;
    @Bindable
    public LiveMapsItem mItem;

    public ImageItemBinding(Object _bindingComponent, View _root
        , android.widget.ImageView icon
        ) {
        super(_bindingComponent, _root, 1);
        this.icon = icon;
    }
}
