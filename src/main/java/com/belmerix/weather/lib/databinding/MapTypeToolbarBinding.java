/*
 * Base for a screen with a toolbar and a map-type Spinner, both passed in by the subclass from its
 * mapped views; onBindingsReady is a hook each subclass must supply, and no observable fields are
 * tracked.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class MapTypeToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Spinner mapTypeSpinner;
    @NonNull
    public final Toolbar toolbar;

    public MapTypeToolbarBinding(Object obj, View view, Spinner spinner, Toolbar toolbar) {
        super(obj, view, 0);
        this.mapTypeSpinner = spinner;
        this.toolbar = toolbar;
    }

    public abstract void onBindingsReady();
}
