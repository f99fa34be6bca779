/*
 * Concrete binding for a native-ad card: it finds the ad view by id through VIEW_IDS and hands it
 * to the base class, then clears the root card's tag and schedules a first rebind. It binds no
 * variables and watches no fields, so a rebind only resets the dirty flags.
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

public final class NativeAdBinding extends BaseNativeAdBinding {
    /**
     * Maps the ad view's resource id to binding index 1 so mapBindings can find it by id; index 0
     * holds the root card.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ad_view, 1);
    }

    public long dirtyFlags;

    public NativeAdBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Two slots: 0 for the root card and 1 for the ad view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, VIEW_IDS));
    }

    // The views are mapped once so they can be handed to the super constructor.
    private NativeAdBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view, Object[] bindings) {
        super(dataBindingComponent, view, (LifecycleAwareNativeAdView) bindings[1]);
        // Every bit starts dirty until invalidateAll replaces the value with 1.
        this.dirtyFlags = -1;
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as handled, and none is stored.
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
        synchronized (this) {
            // No view depends on data, so clearing the flags is the whole rebind.
            this.dirtyFlags = 0;
        }
    }
}
