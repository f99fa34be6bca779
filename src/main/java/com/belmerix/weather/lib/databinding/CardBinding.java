/*
 * Abstract base that exposes a layout's root MaterialCardView as card and reserves one observable
 * slot, which the implementation checks in onFieldChange.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView card;

    public CardBinding(Object _bindingComponent, View _root
        , MaterialCardView card
    ) {
        super(_bindingComponent, _root, 1);
        this.card = card;
    }

}
