/*
 * Abstract base with no views of its own and one bindable TitleItem, mItem; it reserves one
 * observed slot for watching that item.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.TitleItem;

public abstract class TextItemBinding3 extends ViewDataBinding {

    @Bindable
    public TitleItem mItem;
    public TextItemBinding3(Object _bindingComponent, View _root
    ) {
        super(_bindingComponent, _root, 1);
    }

}
