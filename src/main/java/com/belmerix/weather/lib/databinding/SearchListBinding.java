/*
 * Declares the typed views of a search screen (list, swipe-to-refresh container, auto-complete
 * input, toolbar and an image) and a bindable adapter, whose setter a concrete subclass must
 * supply.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SearchListBinding extends ViewDataBinding {
    @Bindable
    public RecyclerView.Adapter adapter;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final AutoCompleteTextView autoCompleteTextView;
    @NonNull
    public final Toolbar toolbar;

    public SearchListBinding(Object obj, View view, RecyclerView recyclerView, ImageView imageView, AutoCompleteTextView autoCompleteTextView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
        // The 0 means no observable objects are tracked by local field id.
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.autoCompleteTextView = autoCompleteTextView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Subclasses implement this to receive the list's adapter; the bindable field above is where
     * the value is declared.
     */
    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
