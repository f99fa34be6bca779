/*
 * Holds the views of a temperature header and the HeaderPreviewItem variable the layout binds
 * from: a condition icon and text, then current, feels-like, high and low temperatures.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.HeaderPreviewItem;

public abstract class TemperatureRowsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView conditionTextView;

    @NonNull
    public final ImageView conditionIcon;

    @NonNull
    public final TextView currentTempView;

    @NonNull
    public final TextView feelsLikeTempView;

    @NonNull
    public final TextView highTempView;

    @NonNull
    public final TextView lowTempView;

    /**
     * Null until set, since the constructor stores only views.
     */
    @Bindable
    public HeaderPreviewItem headerItem;

    public TemperatureRowsLayoutBinding(Object _bindingComponent, View _root, TextView conditionTextView,
            ImageView conditionIcon, TextView currentTempView, TextView feelsLikeTempView,
            TextView highTempView, TextView lowTempView) {
        // One observable field for ViewDataBinding to track, as in CurrentConditionsBindingBase.
        super(_bindingComponent, _root, 1);
        this.conditionTextView = conditionTextView;
        this.conditionIcon = conditionIcon;
        this.currentTempView = currentTempView;
        this.feelsLikeTempView = feelsLikeTempView;
        this.highTempView = highTempView;
        this.lowTempView = lowTempView;
    }
}
