/*
 * Binds the alerts screen layout and hands four of its mapped views to ListLoadingBinding. The
 * layout is a CoordinatorLayout root with a toolbar, a RecyclerView, an empty-state group with a
 * Lottie animation, and an ad frame. Nothing here binds data: executeBindings only clears the
 * dirty flag, and setVariable checks a title id without storing it.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.weather.radar.R;

public final class AlertsBindingImpl extends ListLoadingBinding {
    /**
     * Gives each view id its slot in the nine-slot array from mapBindings; slot 0 is the root, so
     * the ids fill slots 1 to 8.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.alerts_container, 3);
        sparseIntArray.put(R.id.empty_view, 4);
        sparseIntArray.put(R.id.animation_view, 5);
        sparseIntArray.put(R.id.empty, 6);
        sparseIntArray.put(R.id.ad_frame, 7);
        sparseIntArray.put(R.id.ad_view, 8);
    }

    public AlertsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private AlertsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 3, 5, 4 and 2 are the alerts list, animation, empty view and toolbar; slots 1, 6,
        // 7 and 8 are mapped but not kept here.
        super(dataBindingComponent, view, (RecyclerView) bindings[3], (LottieAnimationView) bindings[5], (LinearLayout) bindings[4], (Toolbar) bindings[2]);
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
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
            // Value 2 is the full-pass bit; executeBindings resets it to 0, which is what
            // hasPendingBindings checks.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 4 is accepted; the value is cast to String, so a non-null non-String throws
        // ClassCastException, and nothing is stored or marked dirty.
        if (4 != variableId) {
            return false;
        }
        String title = (String) variable;
        return true;
    }
}
