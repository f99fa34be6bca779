/*
 * Abstract data-binding base for a forecast card: a subclass constructor resolves the icon and two
 * text views and passes them in. The three bindable variables (the item, the listener and a
 * temperature) are filled by the subclass's setVariable and read by its executeBindings.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.ForecastListener;
import com.belmerix.weather.lib.activity.ForecastLocationItem;

public abstract class BaseForecastCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView conditionIcon;
    @Bindable
    public ForecastLocationItem forecastItem;
    @Bindable
    public ForecastListener forecastViewModel;
    @NonNull
    public final TextView nameText;
    @Bindable
    public Integer temperature;
    @NonNull
    public final TextView tempText;

    public BaseForecastCardBinding(Object obj, View view, ImageView imageView, TextView textView, TextView textView2) {
        // The 1 gives ViewDataBinding one observable-field slot, which the subclass uses to watch
        // the forecast item for changes.
        super(obj, view, 1);
        this.conditionIcon = imageView;
        this.nameText = textView;
        this.tempText = textView2;
    }
}
