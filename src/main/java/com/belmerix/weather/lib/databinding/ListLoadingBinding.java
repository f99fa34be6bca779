/*
 * Abstract binding base holding the views of a list screen with loading and empty states, as
 * resolved and passed in by a subclass constructor. With zero observed-field slots and no bindable
 * variables, it only exposes those views.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ListLoadingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyState;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final Toolbar toolbar;

    public ListLoadingBinding(Object obj, View view, RecyclerView recyclerView, LottieAnimationView lottieAnimationView, LinearLayout linearLayout, Toolbar toolbar2) {
        super(obj, view, 0);
        // Subclasses must pass views in this order: list, loading animation, empty state, toolbar.
        this.list = recyclerView;
        this.loadingAnimation = lottieAnimationView;
        this.emptyState = linearLayout;
        this.toolbar = toolbar2;
    }
}
