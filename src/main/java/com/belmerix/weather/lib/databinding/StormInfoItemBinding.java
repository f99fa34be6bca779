/*
 * Abstract data binding for one storm detail tile, made of an icon, a title and a value view. They
 * are filled from a bindable DetailRow that a concrete subclass receives through setStormHandler
 * and that getStormHandler returns.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.DetailRow;

public abstract class StormInfoItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    @Bindable
    public DetailRow mStormHandler;

    public StormInfoItemBinding(Object bindingComponent, View root, ImageView iconView, TextView titleView, TextView valueView) {
        // A local field count of 0 means the tile observes no local fields itself.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.valueView = valueView;
    }


    @Nullable
    public DetailRow getStormHandler() {
        return mStormHandler;
    }

    /**
     * Accepts null, per its annotation; the concrete binding decides how the row reaches the three
     * views.
     */
    public abstract void setStormHandler(@Nullable DetailRow detailRow);
}
