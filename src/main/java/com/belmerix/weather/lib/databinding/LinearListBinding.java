/*
 * Abstract base for a list binding that holds a recycler view and an empty-state text view. It
 * also declares bindable listener, hourly forecast model and position variables for subclasses to
 * bind.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem;

public abstract class LinearListBinding extends ViewDataBinding {
    @Bindable
    public WeatherActionListener activityState;
    @Bindable
    public HourlyForecastItem linearListModel;
    @Bindable
    public Integer position;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView recyclerView;

    public LinearListBinding(Object _bindingComponent, View root, RecyclerView recyclerView, TextView emptyView) {
        // One observable slot is reserved; the two views are stored in final fields that are never
        // reassigned.
        super(_bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
