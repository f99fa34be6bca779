/*
 * Abstract base for a list item binding that exposes its LinearLayout container plus two bindable
 * variables, a storm selection listener and a storm sample item. One local observable slot is
 * reserved.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.StormSampleItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;

public abstract class LinearItemBinding3 extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @Bindable
    public StormSelectionListener mViewModel;
    @Bindable
    public StormSampleItem mItem;

    public LinearItemBinding3(Object _bindingComponent, View _root
        , android.widget.LinearLayout container
        ) {
        super(_bindingComponent, _root, 1);
        this.container = container;
    }

    /**
     * Returns the value last stored, or null before any variable is bound; getItem below behaves
     * the same way.
     */
    @Nullable
    public StormSelectionListener getViewModel() {
        return mViewModel;
    }

    @Nullable
    public StormSampleItem getItem() {
        return mItem;
    }
}
