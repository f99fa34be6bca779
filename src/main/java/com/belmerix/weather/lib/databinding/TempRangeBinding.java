/*
 * Declares the high and low bars and labels of a temperature range view and a bindable
 * SunDetailsItem, for a concrete subclass to bind.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.SunDetailsItem;

public abstract class TempRangeBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar highBar;
    @NonNull
    public final TextView highText;
    @NonNull
    public final ProgressBar lowBar;
    @NonNull
    public final TextView lowText;
    @Bindable
    public SunDetailsItem item;

    public TempRangeBinding(Object obj, View view, ProgressBar highBar, TextView highText, ProgressBar lowBar, TextView lowText) {
        // The 1 reserves one local field id, so a subclass can observe one object for changes.
        super(obj, view, 1);
        this.highBar = highBar;
        this.highText = highText;
        this.lowBar = lowBar;
        this.lowText = lowText;
    }
}
