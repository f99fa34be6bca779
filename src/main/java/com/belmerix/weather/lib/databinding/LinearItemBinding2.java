/*
 * Abstract data binding for a humidity row. It holds final references to the absolute humidity,
 * dew point and subtitle text views and to the icon view, plus the bindable HumidityItem that a
 * concrete subclass renders into them.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.HumidityItem;

public abstract class LinearItemBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView absoluteHumidityView;
    @NonNull
    public final TextView dewPointView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @Bindable
    public HumidityItem mLinearItem;


    public LinearItemBinding2(Object bindingComponent, View root, TextView absoluteHumidityView, TextView dewPointView, ImageView iconView, TextView subtitleView) {
        // The third argument is ViewDataBinding's local field count, so one slot is reserved for
        // an observed local field.
        super(bindingComponent, root, 1);
        this.absoluteHumidityView = absoluteHumidityView;
        this.dewPointView = dewPointView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
}
