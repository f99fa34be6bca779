/*
 * Abstract base for a toolbar-and-list screen. It stores the title text view, recycler view and
 * toolbar handed in by a subclass, and declares bindable adapter and title variables with abstract
 * setters. AdRecyclerBinding implements those setters by marking dirty bits and rebinding.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    @Bindable
    public RecyclerView.Adapter adapter;

    @Bindable
    public String title;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    public RecyclerToolbarBinding(Object _bindingComponent, View root, TextView titleView, RecyclerView recyclerView, Toolbar toolbar) {
        // No observable slots are needed, since the adapter and title are plain values passed
        // through setters.
        super(_bindingComponent, root, 0);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    public abstract void setTitle(@Nullable String title);
}
