/*
 * Holds typed references to the views of an air-quality layout (four reading items, a gauge, two
 * images and two texts) and a bindable action listener. It contains no binding logic of its own.
 * The constructor takes the views in a different order than the fields are declared, so callers
 * must pass them in parameter order.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.widget.AQIndexGaugeView;
import com.belmerix.weather.lib.widget.AQIndexReadingItem;

public abstract class AqiBinding extends ViewDataBinding {
    @NonNull
    public final AQIndexReadingItem readingItem;
    @NonNull
    public final AQIndexReadingItem readingItem2;
    @NonNull
    public final AQIndexReadingItem readingItem3;
    @NonNull
    public final AQIndexReadingItem readingItem4;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final AQIndexGaugeView gaugeView;
    /**
     * The only bindable variable here; this class declares it, and nothing in it assigns the
     * listener.
     */
    @Bindable
    public WeatherActionListener listener;

    public AqiBinding(Object obj, View view, ImageView imageView, TextView textView, TextView textView2, AQIndexReadingItem aQIndexReadingItem, AQIndexReadingItem aQIndexReadingItem2, AQIndexReadingItem aQIndexReadingItem3, AQIndexReadingItem aQIndexReadingItem4, AQIndexGaugeView aQIndexGaugeView, ImageView imageView2) {
        // The 0 tells the base class that this binding tracks no observable objects through local
        // field ids.
        super(obj, view, 0);
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.readingItem = aQIndexReadingItem;
        this.readingItem2 = aQIndexReadingItem2;
        this.readingItem3 = aQIndexReadingItem3;
        this.readingItem4 = aQIndexReadingItem4;
        this.gaugeView = aQIndexGaugeView;
        this.imageView2 = imageView2;
    }
}
