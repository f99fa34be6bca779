/*
 * Abstract binding for a grid item layout that declares three bindable variables: a wind grid
 * item, a weather action listener and the item's position in the list.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.WindGridItem;

public abstract class GridItemBinding2 extends ViewDataBinding {

    @Bindable
    public WindGridItem mGridItem;
    @Bindable
    public WeatherActionListener mPresenter;
    @Bindable
    public Integer mPosition;

    public GridItemBinding2(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 1);
    }
}
