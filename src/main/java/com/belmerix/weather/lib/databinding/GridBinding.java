/*
 * Base for a grid item binding with three bound variables, the EmptyPairGridItem, its list
 * position and a WeatherActionListener, plus one observable-field slot for the subclass to
 * register.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.EmptyPairGridItem;

public abstract class GridBinding extends ViewDataBinding {
    @Bindable
    public EmptyPairGridItem gridItem;
    @Bindable
    public Integer itemPosition;
    @Bindable
    public WeatherActionListener actionListener;

    public GridBinding(Object obj, View view) {
        super(obj, view, 1);
    }
}
