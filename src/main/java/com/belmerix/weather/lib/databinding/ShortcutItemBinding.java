/*
 * Abstract base for one shortcut button item, exposing bindable item model, click listener and
 * position variables through abstract setters for subclasses to implement.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.ShortcutClickListener;
import com.belmerix.weather.lib.activity.bindings.linear.ShortcutButtonItem;

public abstract class ShortcutItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @Bindable
    public ShortcutButtonItem itemModel;
    @Bindable
    public ShortcutClickListener listModel;
    @Bindable
    public Integer position;

    public ShortcutItemBinding(Object _bindingComponent, View root) {
        // One observable slot is reserved, for registering an observable model.
        super(_bindingComponent, root, 1);
    }

    public abstract void setListModel(@Nullable ShortcutClickListener listModel);

    public abstract void setItemModel(@Nullable ShortcutButtonItem itemModel);

    public abstract void setPosition(@Nullable Integer position);
}
