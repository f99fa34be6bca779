/*
 * Abstract data binding for a screen with a toolbar, a swipe-to-refresh container, a progress bar
 * and a recycler list. The adapter is the single bindable variable, and a concrete subclass
 * applies it through setAdapter.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RecyclerToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @ NonNull public final Toolbar toolbar;
    /**
     * Declared with the raw adapter type, so an adapter of any view holder type can be assigned.
     */
    @Bindable public androidx.recyclerview.widget.RecyclerView.Adapter mAdapter;

    public abstract void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter);

    public RecyclerToolbarBinding2(Object o, View view, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        // A local field count of 0 means this binding registers no observable fields.
        super(o, view, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
