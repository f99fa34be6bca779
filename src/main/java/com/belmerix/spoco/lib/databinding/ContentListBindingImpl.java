/*
 * Implements the list binding with a dirty bit mask that records which values still need pushing
 * to views. setAdapter stores the adapter, sets bit 1 and requests a rebind. invalidateAll sets
 * bit 2. executeBindings clears the mask under the lock and hands the adapter to the recycler view
 * when either bit is set.
 */
package com.belmerix.spoco.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.weather.radar.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ContentListBindingImpl extends ContentListBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 marks a changed adapter and bit 2 marks a full invalidate; it starts with all bits
     * set, so a binding is pending from the start.
     */
    public long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.app_bar, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.progress_bar, 4);
    }

    public ContentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, match the indices read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private ContentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ContentLoadingProgressBar) bindings[4], (RecyclerView) bindings[1], (Toolbar) bindings[3]);
        AppBarLayout appBar = (AppBarLayout) bindings[2];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing the mask under one lock means a concurrent setAdapter either is
        // seen now or leaves its bit for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecyclerView.Adapter adapter = this.adapter;
        // Mask 3 covers both bits, so flags 2 after construction still applies the adapter, even a
        // null one.
        if ((flags & 3L) != 0L) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int index, Object field, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = false;
        // Id 2 is the adapter, the same id passed to notifyPropertyChanged in setAdapter; any
        // other id is reported unhandled.
        if (2 == variableId) {
            setAdapter((RecyclerView.Adapter) value);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
