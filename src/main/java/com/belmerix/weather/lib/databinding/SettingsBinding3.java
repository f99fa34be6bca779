/*
 * Declares a binding with no view references, carrying only a bindable ShortcutButtonsItem and a
 * ShortcutBinder.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.ShortcutBinder;
import com.belmerix.weather.lib.activity.bindings.linear.ShortcutButtonsItem;

public abstract class SettingsBinding3 extends ViewDataBinding {

    @Bindable
    public ShortcutButtonsItem mSettings;

    @Bindable
    public ShortcutBinder mLocation;

    public SettingsBinding3(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 1);
    }
}
