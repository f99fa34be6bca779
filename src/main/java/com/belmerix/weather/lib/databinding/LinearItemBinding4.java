/*
 * Abstract binding for a linear list layout whose only bindable variable is a manage-locations
 * header item; the base constructor is given one observable field slot.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.linear.ManageLocationsHeader;

public abstract class LinearItemBinding4 extends ViewDataBinding {

    @Bindable
    public ManageLocationsHeader mItem;

    public LinearItemBinding4(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 1);
    }

}
