/*
 * Abstract data-binding base for one row of a linear list: an icon, a title and a subtitle inside
 * a constraint layout, with the row's model as a bindable variable for a concrete binding to read.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem2;

public abstract class LinearItemBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView iconView;
    @Bindable
    public HourlyForecastItem2 itemModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    
    public LinearItemBinding(final Object o, final View view, final ImageView iconView, final ConstraintLayout rootLayout, final TextView subtitleView, final TextView titleView) {
        // The count 1 lets a concrete binding register one observable local field, such as the
        // item model.
        super(o, view, 1);
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
