/*
 * Declares a binding for a precipitation bars view and a bar-type spinner, with a bindable
 * PrecipitationItem held in mBarsItem.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.PrecipitationItem;
import com.belmerix.weather.lib.widget.PrecipitationBarsView;

public abstract class PrecipitationBinding2 extends ViewDataBinding {

    @Bindable
    public PrecipitationItem mBarsItem;

    @NonNull
    public final PrecipitationBarsView barsView;

    @NonNull
    public final Spinner spinner;

    public PrecipitationBinding2(Object _bindingComponent, View _root, PrecipitationBarsView barsView, Spinner barTypeSpinner) {
        // One observable-field slot is reserved for the bound item.
        super(_bindingComponent, _root, 1);
        this.barsView = barsView;
        this.spinner = barTypeSpinner;
    }
}
