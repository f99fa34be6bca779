/*
 * Binding for a layout made of a CoordinatorLayout root, an app bar, a toolbar, a fragment
 * container and an ad frame; the toolbar is exposed through ToolbarBinding. It watches no
 * observable objects and binds no values to views. invalidateAll sets the single initial bit and
 * requests a rebind, and executeBindings clears that bit without touching any view.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.app.weather.radar.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarAppBarBindingImpl extends ToolbarBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Five slots: the root in slot 0, then the app bar, toolbar, fragment container and ad
        // frame in slots 1 to 4; the toolbar in slot 2 is handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.app.weather.radar.R.id.fragment_container_view_tag, 3);
        sViewsWithIds.put(R.id.ad_frame, 4);
    }

    public ToolbarAppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ToolbarAppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[2]
            );
        // initialize components
        FrameLayout adFrame = (FrameLayout) bindings[4];
        AppBarLayout appBar = (AppBarLayout) bindings[1];
        FrameLayout fragmentContainer = (FrameLayout) bindings[3];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // set root
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // hasPendingBindings reports true from here until executeBindings clears the bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is bound here, so clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
