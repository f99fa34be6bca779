/*
 * Binds an app-bar layout that has no data expressions. The constructor finds the views, clears
 * the root coordinator's tag and schedules one rebind, and that pass does nothing except clear the
 * pending flag. The superclass is given the container layout and the toolbar.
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

import com.app.weather.radar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.weather.lib.activity.settings.AppWidgetsPreviewActivity;

public final class AppBarBinding extends AbstractLinearToolbarBinding {

    public AppBarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills an array of 4 views. viewIdMap places slots 1 to 3, and slot 0 is the
        // root coordinator that the private constructor casts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIdMap));
    }

    private AppBarBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, (LinearLayout) bindings[3], (Toolbar) bindings[2]);
        final AppBarLayout view0 = (AppBarLayout) bindings[1];
        final CoordinatorLayout view1 = (CoordinatorLayout) bindings[0];
        view1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a binding pass only clears dirtyFlags, which makes
            // hasPendingBindings return false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind. Any nonzero value makes hasPendingBindings return true
            // until the next executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void refreshView() {
        // nothing in this layout is bound to the activity
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing in this layout is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and any other id returns false. A value that is not an
        // AppWidgetsPreviewActivity fails the cast with ClassCastException.
        if (1 == variableId) {
            final AppWidgetsPreviewActivity activity = (AppWidgetsPreviewActivity) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    
    static {
        viewIdMap.put(R.id.app_bar, 1);

        viewIdMap.put(R.id.toolbar, 2);

        viewIdMap.put(com.app.weather.radar.R.id.container, 3);

    }

    /**
     * Every bit is set at first, but the constructor's invalidateAll overwrites it with 2 before
     * any binding pass.
     */
    public long dirtyFlags = -1;
}
