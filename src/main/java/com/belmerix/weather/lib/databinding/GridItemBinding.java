/*
 * Abstract base for a grid item binding with three bindable variables: an action listener, a
 * pressure grid model and the item position. Subclasses perform the view updates.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.PressureGridItem;

public abstract class GridItemBinding extends ViewDataBinding {
    @Bindable
    public WeatherActionListener activityState;
    @Bindable
    public PressureGridItem gridModel;
    @Bindable
    public Integer position;

    public GridItemBinding(Object _bindingComponent, View root) {
        // One observable slot is reserved, for registering a single observable model.
        super(_bindingComponent, root, 1);
    }
}
