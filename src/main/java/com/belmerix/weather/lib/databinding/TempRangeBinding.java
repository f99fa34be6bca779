package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.SunDetailsItem;

/**
 * Holds two progress bars with labels for a sun details item. One observed field slot is reserved.
 */
public abstract class TempRangeBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final TextView textView2;
    @Bindable
    public SunDetailsItem item;

    public TempRangeBinding(Object obj, View view, ProgressBar progressBar, TextView textView, ProgressBar progressBar2, TextView textView2) {
        super(obj, view, 1);
        this.progressBar = progressBar;
        this.textView = textView;
        this.progressBar2 = progressBar2;
        this.textView2 = textView2;
    }
}
