/*
 * Base for the card cap binding; it declares no views, variables or observed fields.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardCapBinding2 extends ViewDataBinding {
    public CardCapBinding2(Object obj, View view) {
        super(obj, view, 0);
    }
}
