/*
 * Declares a binding that holds a precipitation bars view, with bindable grid item, listener and
 * humidity inputs. The generated implementation writes these inputs to the view.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.EmptySingleGridItem;
import com.belmerix.weather.lib.widget.PrecipitationBarsView;

public abstract class PrecipitationChartBinding extends ViewDataBinding {

    @Bindable
    public EmptySingleGridItem mGridItem;

    @Bindable
    public WeatherActionListener mListener;

    @Bindable
    public Integer mHumidity;

    @NonNull
    public final PrecipitationBarsView barsView;

    public PrecipitationChartBinding(Object _bindingComponent, View _root, PrecipitationBarsView barsView) {
        super(_bindingComponent, _root, 1);
        this.barsView = barsView;
    }
}
