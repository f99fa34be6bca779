/*
 * Pushes a bound FragmentStateAdapter into the ViewPager2. setAdapter and setVariable mark bit 1
 * and request a rebind, invalidateAll marks bit 2, and executeBindings takes both bits under the
 * lock before assigning the adapter.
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
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.weather.radar.R;
import com.google.android.material.tabs.TabLayout;

public final class PagerScreenBindingImpl extends PagerScreenBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 2 to 5 of 6 hold the app bar, toolbar, tab layout and progress bar, none of which
        // carries a binding expression.
        sparseIntArray.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }

    public PagerScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PagerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the pager and slot 0 is the root coordinator layout.
        super(bindingComponent, root, (ProgressBar) bindings[5], (TabLayout) bindings[4], (Toolbar) bindings[3], (ViewPager2) bindings[1]);
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the only one accepted; any other id returns false.
        if (2 != variableId) {
            return false;
        }
        setAdapter((FragmentStateAdapter) variable);
        return true;
    }

    @Override
    public final void setAdapter(@Nullable FragmentStateAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is reported as unhandled.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FragmentStateAdapter Adapter = this.mAdapter;
        // 3 is the adapter bit (1) OR the full-rebind bit (2). A null adapter is passed through as
        // is.
        if ((dirtyFlags & 3) != 0) {
            this.viewPager.setAdapter(Adapter);
        }
    }
}
