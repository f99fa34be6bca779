package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.LiveMapsItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;

/**
 * Base for a live-maps row inside a LinearLayout container. It reserves one observable slot.
 */
public abstract class LinearItemBinding3 extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @Bindable
    public StormSelectionListener viewModel;
    @Bindable
    public LiveMapsItem item;

    public LinearItemBinding3(Object _bindingComponent, View _root
        , android.widget.LinearLayout container
        ) {
        // Single observable local slot, id 0.
        super(_bindingComponent, _root, 1);
        this.container = container;
    }
}
