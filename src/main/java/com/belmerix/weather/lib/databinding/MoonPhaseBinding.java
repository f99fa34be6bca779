/*
 * Holds the nine text views of a moon phase card and the one MoonDetailsItem variable the layout
 * binds them from. The constructor takes the views in the order of its parameters and stores each
 * in its final field.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.MoonDetailsItem;

public abstract class MoonPhaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView ageView;

    @NonNull
    public final TextView distanceView;

    @NonNull
    public final TextView illuminationView;

    @NonNull
    public final TextView moonsetView;

    @NonNull
    public final TextView moonriseView;

    @NonNull
    public final TextView nextFullView;

    @NonNull
    public final TextView nextNewView;

    @NonNull
    public final TextView phaseNameView;

    @NonNull
    public final TextView zodiacView;

    /**
     * Starts null, since the constructor assigns only views.
     */
    @Bindable
    public MoonDetailsItem item;

    public MoonPhaseBinding(Object _bindingComponent, View _root, TextView ageView,
            TextView distanceView, TextView illuminationView, TextView moonsetView,
            TextView moonriseView, TextView nextFullView, TextView nextNewView,
            TextView phaseNameView, TextView zodiacView) {
        // Zero observable fields for ViewDataBinding to track, unlike the current-conditions and
        // temperature-row bindings, which pass one.
        super(_bindingComponent, _root, 0);
        this.ageView = ageView;
        this.distanceView = distanceView;
        this.illuminationView = illuminationView;
        this.moonsetView = moonsetView;
        this.moonriseView = moonriseView;
        this.nextFullView = nextFullView;
        this.nextNewView = nextNewView;
        this.phaseNameView = phaseNameView;
        this.zodiacView = zodiacView;
    }
}
