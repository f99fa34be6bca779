/*
 * Abstract base for a list screen with an animation view, an empty-state layout and a
 * RecyclerView, whose bindable variable is the list adapter. The view references are set once in
 * the constructor, setAdapter is left to subclasses, and no local observable slots are reserved.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LottieListBinding extends ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable
    public RecyclerView.Adapter adapter;
    public static final int NO_FLAGS = 0;

    public LottieListBinding(Object _bindingComponent, View _root
        , com.airbnb.lottie.LottieAnimationView animationView
        , android.widget.LinearLayout emptyLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * EmptyListBinding's version stores the adapter and schedules a rebind that passes it to
     * recyclerView.
     */
    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
