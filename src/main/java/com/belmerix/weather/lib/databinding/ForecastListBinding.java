/*
 * Binds a list screen to a single RecyclerView adapter. The screen is a coordinator layout with a
 * toolbar, a progress bar and a RecyclerView. setVariable with id 2 routes to setAdapter, which
 * marks bit 0 and schedules a pass. executeBindings clears the bits under the lock and hands the
 * current adapter to the RecyclerView when the adapter changed or a full rebind is pending.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.weather.radar.R;

public final class ForecastListBinding extends RecyclerListBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 are found by these ids. The super call reads slot 3 as the toolbar and slot
        // 4 as the progress bar. Slot 1 is the RecyclerView and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    // bit 0: adapter changed, bit 1: full rebind pending
    public long dirtyFlags = -1L;
    public ForecastListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold indices 0 to 4, matching the highest id slot above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ForecastListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
        , (ProgressBar) bindings[4]
        , (RecyclerView) bindings[1]
        , (Toolbar) bindings[3]
        );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone stands for a full rebind; assigning it replaces the -1 initializer
                // before the first pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // Routing through setAdapter means both entry points set the same dirty bit and send
            // the same notification.
            setAdapter((RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property id 2, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecyclerView.Adapter adapter = this.adapter;
        // 0x3 covers an adapter change (bit 0) and a full rebind (bit 1). A null adapter is passed
        // through as is, which leaves the RecyclerView with no adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }
}
