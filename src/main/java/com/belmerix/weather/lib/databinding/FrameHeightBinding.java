/*
 * Base for a frame whose height comes from the bound SpacerItem, the one variable; one
 * observable-field slot is reserved.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.SpacerItem;

public abstract class FrameHeightBinding extends ViewDataBinding {
    @Bindable
    public SpacerItem spacerItem;

    public FrameHeightBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}
