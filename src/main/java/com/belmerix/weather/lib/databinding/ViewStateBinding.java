/*
 * Declares three bindable variables (a position, a shortcut item and a shortcut listener) on a
 * view with no referenced child views, for a subclass to bind.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.ShortcutItem;
import com.belmerix.weather.lib.activity.bindings.ShortcutListener;

public abstract class ViewStateBinding extends ViewDataBinding {
    @Bindable
    public Integer position;
    @Bindable
    public ShortcutItem item;
    @Bindable
    public ShortcutListener listener;

    public ViewStateBinding(Object obj, View view) {
        super(obj, view, 1);
    }
}
