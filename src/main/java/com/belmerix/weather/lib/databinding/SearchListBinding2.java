/*
 * Concrete binding for a search screen whose one bound variable is the RecyclerView adapter. Views
 * are found by tag or through the id table VIEW_IDS, then passed to the superclass constructor.
 * setAdapter, called directly or through setVariable with id 2, stores the adapter, sets dirty bit
 * 1 and requests a rebind. executeBindings applies the adapter to the list when bit 1 or the
 * full-rebind bit 2 is set.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.weather.radar.R;

public final class SearchListBinding2 extends SearchListBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(com.app.weather.radar.R.id.title, 3);
        VIEW_IDS.put(com.app.weather.radar.R.id.search_bar, 4);
        VIEW_IDS.put(R.id.search_text, 5);
        VIEW_IDS.put(R.id.search_icon, 6);
        VIEW_IDS.put(R.id.swipe_refresh_layout, 7);
        VIEW_IDS.put(R.id.ad_frame, 8);
    }

    public long dirtyFlags;

    public SearchListBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Nine slots, for indices 0 to 8.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, VIEW_IDS));
    }

    // The views are mapped once so they can be handed to the super constructor.
    private SearchListBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view, Object[] bindings) {
        super(dataBindingComponent, view, (RecyclerView) bindings[1], (ImageView) bindings[6], (AutoCompleteTextView) bindings[5], (SwipeRefreshLayout) bindings[7], (Toolbar) bindings[2]);
        // Every bit starts dirty until invalidateAll replaces the value with 2.
        this.dirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Only the tagged views, the root and the list, have their tags cleared after mapping.
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // A null adapter is stored too and later passed to the RecyclerView as is, which leaves
        // the list with no adapter.
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 2 is the same variable id that setVariable accepts; listeners for that property are told
        // it changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone still passes the mask of 3 in executeBindings, so a full rebind
            // reapplies the current adapter, even a null one.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 != variableId) {
            return false;
        }
        // Routing through setAdapter keeps the dirty bit and the notification the same for both
        // ways of setting the adapter.
        setAdapter((RecyclerView.Adapter) variable);
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecyclerView.Adapter adapter = this.adapter;
        // 3 is adapter bit 1 plus full-rebind bit 2. For example, setAdapter leaves the flags at
        // 1, 3 & 1 = 1, and the adapter is set on the list.
        long changed = dirtyFlags & 3;
        if (changed != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }
}
