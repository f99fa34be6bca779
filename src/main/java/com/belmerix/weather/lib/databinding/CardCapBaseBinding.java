/*
 * Abstract binding base for a layout with no bound views, variables or observed fields.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardCapBaseBinding extends ViewDataBinding {
    public CardCapBaseBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}
