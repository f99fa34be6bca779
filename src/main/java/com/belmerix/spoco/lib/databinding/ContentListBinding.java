/*
 * Declares the binding for a list screen made of a progress bar, a recycler view and a toolbar,
 * plus one bindable adapter variable. A concrete subclass supplies the views and implements
 * setAdapter, so that a new adapter reaches the recycler view on the next rebind.
 */
package com.belmerix.spoco.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    @Nullable
    @Bindable
    public RecyclerView.Adapter adapter;

    public ContentListBinding(Object _bindingComponent, View _root, ContentLoadingProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        // Zero is the count of observable local fields, since the adapter is a plain variable with
        // nothing to observe.
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
