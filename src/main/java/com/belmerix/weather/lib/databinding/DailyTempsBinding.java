/*
 * Abstract base for a seven-day temperature card: it holds seven TextViews for day labels, a
 * DailyTempsCandleSticksView and the bindable ExtendedForecastItem. The count of one passed to the
 * ViewDataBinding constructor reserves a single observable slot. The implementation uses that slot
 * to watch the item.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.ExtendedForecastItem;
import com.belmerix.weather.lib.widget.DailyTempsCandleSticksView;

public abstract class DailyTempsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tempView1;
    @NonNull
    public final TextView tempView2;
    @NonNull
    public final TextView tempView3;
    @NonNull
    public final TextView tempView4;
    @NonNull
    public final TextView tempView5;
    @NonNull
    public final TextView tempView6;
    @NonNull
    public final TextView tempView7;
    @NonNull
    public final DailyTempsCandleSticksView candleSticks;

    /**
     * The implementation sets this through setVariable with id 6. That call also registers the
     * item in slot 0, so change notifications from the item mark the binding dirty.
     */
    @Bindable
    public ExtendedForecastItem mItem;

    public DailyTempsBinding(Object _bindingComponent, View _root
        , TextView tempView1
        , TextView tempView2
        , TextView tempView3
        , TextView tempView4
        , TextView tempView5
        , TextView tempView6
        , TextView tempView7
        , DailyTempsCandleSticksView candleSticks
    ) {
        super(_bindingComponent, _root, 1);
        this.tempView1 = tempView1;
        this.tempView2 = tempView2;
        this.tempView3 = tempView3;
        this.tempView4 = tempView4;
        this.tempView5 = tempView5;
        this.tempView6 = tempView6;
        this.tempView7 = tempView7;
        this.candleSticks = candleSticks;
    }
}
