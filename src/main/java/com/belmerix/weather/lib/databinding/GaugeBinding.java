/*
 * Abstract base for a gauge card's binding, holding three bindable variables: an action listener,
 * a visibility grid item and a gauge value. It reserves one local observable slot, which
 * VisibilityGaugeBinding uses to watch the grid item.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem;

public abstract class GaugeBinding extends ViewDataBinding {

    @Bindable
    public WeatherActionListener viewModel;
    @Bindable
    public VisibilityGridItem item;
    @Bindable
    public Integer gaugeValue;

    public GaugeBinding(Object _bindingComponent, View _root
        ) {
        super(_bindingComponent, _root, 1);
    }
}
