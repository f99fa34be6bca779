/*
 * Abstract base that exposes a layout's Toolbar and passes zero observable slots to
 * ViewDataBinding, since the layout watches no observable objects.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    public ToolbarBinding(Object _bindingComponent, View _root
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
    }

}
