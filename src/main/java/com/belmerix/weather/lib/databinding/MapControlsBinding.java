/*
 * Abstract data binding for the map screen controls. It keeps the zoom-in, location and layers
 * image buttons and the web view that shows the map, along with the bindable MapControlListener
 * that setMap assigns.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.map.MapControlListener;

public abstract class MapControlsBinding extends ViewDataBinding {

    /**
     * Zero is passed as the local field count, so this binding observes no local fields.
     */
    @SuppressWarnings("unused")
    public static final int NO_ID = 0;

    @NonNull
    public final ImageView zoomInButton;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ImageView locationButton;
    @NonNull
    public final ImageView layersButton;
    @Bindable
    public MapControlListener map;

    public MapControlsBinding(Object bindingComponent, View root, ImageView zoomInButton, WebView webView, ImageView locationButton, ImageView layersButton) {
        super(bindingComponent, root, NO_ID);
        this.zoomInButton = zoomInButton;
        this.webView = webView;
        this.locationButton = locationButton;
        this.layersButton = layersButton;
    }


    /**
     * MapWebViewBinding stores the listener in map, marks it dirty and requests a rebind; null is
     * accepted.
     */
    public abstract void setMap(@Nullable MapControlListener map);
}
