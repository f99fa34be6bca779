/*
 * Abstract data-binding base for a single sun transit view, exposing a grid item, an action
 * listener and a position as bindable variables for a concrete binding.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.BlankGridItem;
import com.belmerix.weather.lib.widget.SunTransitView;

public abstract class SunTransitBinding extends ViewDataBinding
{
    @Bindable
    public BlankGridItem mGridModel;
    @Bindable
    public WeatherActionListener mListener;
    @Bindable
    public Integer mPosition;
    @NonNull
    public final SunTransitView sunTransitView;
    
    public SunTransitBinding(final Object o, final View view, final SunTransitView sunTransitView) {
        // The count 1 allows the concrete binding to register one observable local field.
        super(o, view, 1);
        this.sunTransitView = sunTransitView;
    }
}
