/*
 * Abstract base for a developer-options item binding with three bindable variables: the options
 * view, the option item and its list position. One local observable slot is reserved.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.settings.DeveloperOptionItem;
import com.belmerix.weather.lib.activity.settings.DeveloperOptionsView;

public abstract class SettingsBinding extends ViewDataBinding {

    @Bindable
    public DeveloperOptionsView mViewModel;
    @Bindable
    public DeveloperOptionItem mItem;
    @Bindable
    public Integer mPosition;

    public SettingsBinding(Object _bindingComponent, View _root
        ) {
        super(_bindingComponent, _root, 1);
    }
}
