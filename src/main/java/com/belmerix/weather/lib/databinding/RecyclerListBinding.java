/*
 * Base for a list screen holding a progress bar, a RecyclerView and a toolbar passed in by the
 * subclass, plus a bindable adapter that is set through setAdapter.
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

public abstract class RecyclerListBinding extends ViewDataBinding {
    @Bindable
    public RecyclerView.Adapter adapter;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    public RecyclerListBinding(Object obj, View view, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        super(obj, view, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so each subclass decides how the adapter reaches the list; the annotation allows
     * null.
     */
    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
