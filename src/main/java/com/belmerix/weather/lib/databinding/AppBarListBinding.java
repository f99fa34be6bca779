/*
 * Binds a coordinator-layout screen holding a RecyclerView and a toolbar to a RecyclerView
 * adapter. Construction maps the views, then invalidateAll marks everything dirty and requests a
 * rebind. setAdapter or setVariable stores the adapter and sets a dirty bit. executeBindings later
 * takes and clears the bits under the object lock and pushes the adapter into the list.
 * mDirtyFlags is the state shared between the setters and executeBindings, and each access to it
 * here is synchronized on the binding.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public final class AppBarListBinding extends RecyclerToolbarBinding3 {

    /**
     * Maps views that have no binding expression to their slots in the array from mapBindings:
     * app_bar goes to 2 and toolbar to 3. Slot 0 is the root and slot 1 is the list.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.weather.radar.R.id.app_bar, 2);
        sViewsWithIds.put(com.app.weather.radar.R.id.toolbar, 3);
    }

    public AppBarListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AppBarListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Clears the tags that mapBindings used to locate bound views; setRootTag then records
        // this binding on the root.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with just the 0x4 bit, so the first
        // executeBindings still passes the 0x5 mask and sets the adapter, even when it is null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is accepted and reported as set, id 2 goes to setAdapter, and any other id returns
        // false.
        if (1 == variableId) {
            com.belmerix.weather.lib.activity.settings.DeveloperOptionsActivity developerOptionsActivity = (com.belmerix.weather.lib.activity.settings.DeveloperOptionsActivity) variable;
        }
        else if (2 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDeveloperOptionsActivity() {
    }

    @Override
    public final void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same id that setVariable routes to setAdapter; listeners are told before the
        // rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base passes zero local observable fields, so nothing is ever registered and there is
        // no field change to handle.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter running during this pass
            // sets a fresh bit and gets its own later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;

        // 0x5 covers the adapter bit and the invalidate bit. After only setAdapter the flags are
        // 0x1, and 0x1 & 0x5 = 0x1, so the list gets the adapter.
        if ((dirtyFlags & 0x5L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
