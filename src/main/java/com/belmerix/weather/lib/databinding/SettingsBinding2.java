/*
 * Base for a binding with one bound TitleItem and one observable-field slot.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.TitleItem;

public abstract class SettingsBinding2 extends ViewDataBinding {
    @Bindable
    public TitleItem titleItem;

    public SettingsBinding2(Object obj, View view) {
        super(obj, view, 1);
    }
}
