/*
 * Declares the header binding: a bindable HeaderItem and listener, plus the location,
 * add-location, condition, share, temperature and wind views. ForecastSummaryBindingImpl fills
 * these from mapBindings slots and writes the item's texts and click handlers into them. The
 * fields are final, so a binding always refers to the views it was created with.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.linear.HeaderItem;
import com.belmerix.weather.lib.view.IconTextLayout;

public abstract class TemperatureDetailBinding extends ViewDataBinding {

    @Bindable
    public HeaderItem mLinearItem;

    @Bindable
    public WeatherActionListener mListener;

    @NonNull
    public final IconTextLayout addLocationLayout;

    @NonNull
    public final TextView addLocationText;

    @NonNull
    public final TextView conditionText;

    @NonNull
    public final ImageView conditionIcon;

    @NonNull
    public final IconTextLayout locationLayout;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final TextView highTemperatureView;

    @NonNull
    public final TextView lowTemperatureView;

    @NonNull
    public final TextView windSpeedView;

    @NonNull
    public final TextView windGustView;

    public TemperatureDetailBinding(Object _bindingComponent, View _root,
                                    IconTextLayout addLocationLayout,
                                    TextView addLocationText,
                                    TextView conditionText,
                                    ImageView conditionIcon,
                                    IconTextLayout locationLayout,
                                    ImageView shareButton,
                                    TextView highTemperatureView,
                                    TextView lowTemperatureView,
                                    TextView windSpeedView,
                                    TextView windGustView) {
        // One observable-field slot is reserved, which the implementation uses to watch the
        // HeaderItem.
        super(_bindingComponent, _root, 1);
        this.addLocationLayout = addLocationLayout;
        this.addLocationText = addLocationText;
        this.conditionText = conditionText;
        this.conditionIcon = conditionIcon;
        this.locationLayout = locationLayout;
        this.shareButton = shareButton;
        this.highTemperatureView = highTemperatureView;
        this.lowTemperatureView = lowTemperatureView;
        this.windSpeedView = windSpeedView;
        this.windGustView = windGustView;
    }
}
