/*
 * Holds the views of a current-conditions day card and the three variables its layout binds from:
 * a daily forecast item, that item's position and a position listener. The constructor stores each
 * view once in a final field, so the views can be read but never replaced.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.PositionListener;
import com.belmerix.weather.lib.activity.bindings.linear.DailyForecastItem;

public abstract class CurrentConditionsBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView conditionView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView dayView;

    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final TextView humidityView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView feelsLikeView;

    @NonNull
    public final TextView maxTempView;

    @NonNull
    public final TextView minTempView;

    @NonNull
    public final TextView windView;

    /**
     * Null until set, as are position and positionListener, because the constructor assigns none
     * of the three variables.
     */
    @Bindable
    public DailyForecastItem item;

    /**
     * Boxed, so it can also be null, which is its value before anything sets it.
     */
    @Bindable
    public Integer position;

    @Bindable
    public PositionListener positionListener;

    public CurrentConditionsBindingBase(Object _bindingComponent, View _root, TextView conditionView,
            TextView dateView, TextView dayView, ConstraintLayout card, TextView humidityView,
            ImageView iconView, TextView feelsLikeView, TextView maxTempView, TextView minTempView,
            TextView windView) {
        // The last argument tells ViewDataBinding to track one observable field, where
        // MoonPhaseBinding passes zero.
        super(_bindingComponent, _root, 1);
        this.conditionView = conditionView;
        this.dateView = dateView;
        this.dayView = dayView;
        this.card = card;
        this.humidityView = humidityView;
        this.iconView = iconView;
        this.feelsLikeView = feelsLikeView;
        this.maxTempView = maxTempView;
        this.minTempView = minTempView;
        this.windView = windView;
    }
}
