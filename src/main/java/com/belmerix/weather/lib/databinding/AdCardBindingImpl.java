/*
 * Binds a card layout whose root is a MaterialCardView holding one LifecycleAwareNativeAdView. The
 * constructor maps the views, hands the ad view to AdViewBinding and marks everything dirty. The
 * layout binds no variables, so the other methods only set and clear a dirty flag.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public final class AdCardBindingImpl extends AdViewBinding {
    /**
     * Maps the ad view's resource id to slot 1 of the array mapBindings fills; slot 0 is always
     * the root.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; value 1 is the full pass set by invalidateAll.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.ad_view, 1);
    }

    public AdCardBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks mapBindings for a two-slot array: the root plus the one mapped id.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private AdCardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (LifecycleAwareNativeAdView) bindings[1]);
        this.mDirtyFlags = -1;
        ((MaterialCardView) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }
}
