/*
 * Binds a list screen that also holds an empty-state layout and an animation view, with the
 * RecyclerView adapter as its only variable. setAdapter stores the adapter, sets bit 0x1, notifies
 * id 2 and requests a rebind. executeBindings swaps the flags to zero under the lock. When bit 0x1
 * or the invalidate bit 0x2 is set, it hands the adapter to the list.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class EmptyListBinding extends LottieListBinding {

    /**
     * Slots for views found by id: empty_view 2, animation_view 3, empty 4. The constructor passes
     * slots 3, 2 and 1 to the base as the animation, empty layout and list.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.weather.radar.R.id.empty_view, 2);
        sViewsWithIds.put(com.app.weather.radar.R.id.animation_view, 3);
        sViewsWithIds.put(com.app.weather.radar.R.id.empty, 4);
    }

    public EmptyListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EmptyListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.airbnb.lottie.LottieAnimationView) bindings[3], (android.widget.LinearLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first pass runs through the 0x3 mask and binds the adapter
        // even if none was set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 2 is known; any other id leaves the binding untouched and returns false.
        if (2 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local observable fields nothing is registered, so this always returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;

        // Example: setAdapter on a bound view leaves flags 0x1. Since 0x1 & 0x3 is nonzero, the
        // list's adapter is replaced, and a null adapter removes it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
