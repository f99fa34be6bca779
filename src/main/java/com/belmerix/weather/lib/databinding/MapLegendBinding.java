/*
 * Abstract parent of the map controls binding. It keeps final references to the four weather
 * legend views, the map layer spinner and five image buttons, plus a bindable map model that
 * subclasses set through setMapModel.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.map.MapControlListener;
import com.belmerix.weather.lib.activity.map.view.CloudinessMapLegendView;
import com.belmerix.weather.lib.activity.map.view.PrecipitationMapLegendView;
import com.belmerix.weather.lib.activity.map.view.TemperatureMapLegendView;
import com.belmerix.weather.lib.activity.map.view.WindSpeedMapLegendView;

public abstract class MapLegendBinding extends ViewDataBinding {

    public static final int defaultTag;
    static {
        defaultTag = 0;
    }

    @Bindable
    public MapControlListener mMapModel;
    @NonNull
    public final CloudinessMapLegendView cloudinessLegend;
    @NonNull
    public final Spinner mapLayerSpinner;
    @NonNull
    public final ImageView mapStylesButton;
    @NonNull
    public final ImageView myLocationButton;
    @NonNull
    public final PrecipitationMapLegendView precipitationLegend;
    @NonNull
    public final TemperatureMapLegendView temperatureLegend;
    @NonNull
    public final ImageView webCamsButton;
    @NonNull
    public final WindSpeedMapLegendView windSpeedLegend;
    @NonNull
    public final ImageView zoomInButton;
    @NonNull
    public final ImageView zoomOutButton;

    public MapLegendBinding(Object _bindingComponent, View _root, CloudinessMapLegendView cloudinessLegend,
        Spinner mapLayerSpinner, ImageView mapStylesButton, ImageView myLocationButton,
        PrecipitationMapLegendView precipitationLegend, TemperatureMapLegendView temperatureLegend,
        ImageView webCamsButton, WindSpeedMapLegendView windSpeedLegend, ImageView zoomInButton,
        ImageView zoomOutButton) {
        // No observable field slots are reserved; the map model is a plain variable whose own
        // property changes are not observed.
        super(_bindingComponent, _root, 0);
        // Callers must pass views in parameter order; several share the ImageView type, so a
        // swapped pair would still compile and bind listeners to the wrong buttons.
        this.cloudinessLegend = cloudinessLegend;
        this.mapLayerSpinner = mapLayerSpinner;
        this.mapStylesButton = mapStylesButton;
        this.myLocationButton = myLocationButton;
        this.precipitationLegend = precipitationLegend;
        this.temperatureLegend = temperatureLegend;
        this.webCamsButton = webCamsButton;
        this.windSpeedLegend = windSpeedLegend;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    /**
     * MapBinding implements this by storing the model, setting dirty bit 0x1 and requesting a
     * rebind.
     */
    public abstract void setMapModel(@Nullable MapControlListener viewModel);
}
