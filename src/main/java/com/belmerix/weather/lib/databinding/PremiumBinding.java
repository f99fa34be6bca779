/*
 * Abstract base for the premium screen binding. It holds a card, an image, a title, a subtitle and
 * a toolbar, plus the bindable WeatherPremiumActivity in mActivity. It passes 0 as the observed
 * field count, so no observable is watched. A concrete subclass supplies setActivity and the
 * binding logic.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity;

public abstract class PremiumBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public WeatherPremiumActivity mActivity;
    public PremiumBinding(Object _bindingComponent, View _root, MaterialCardView cardView, ImageView imageView
            , TextView titleView, TextView subtitleView, Toolbar toolbar
    ) {
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
    }

    /**
     * Declared here so code that holds a PremiumBinding can set the activity without knowing the
     * concrete class.
     */
    public abstract void setActivity(@Nullable WeatherPremiumActivity activity);

}
