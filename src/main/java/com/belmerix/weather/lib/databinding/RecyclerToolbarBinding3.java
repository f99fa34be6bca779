/*
 * Abstract base for a screen with a RecyclerView and a toolbar, with a bindable adapter set
 * through setAdapter. It reserves no local observable slots, and AppBarListBinding extends it.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding3 extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    public RecyclerView.Adapter adapter;

    public RecyclerToolbarBinding3(Object _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Takes no argument; AppBarListBinding implements it with an empty body.
     */
    public abstract void setDeveloperOptionsActivity();

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
