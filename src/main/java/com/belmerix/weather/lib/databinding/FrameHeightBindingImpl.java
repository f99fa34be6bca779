/*
 * Sizes a single FrameLayout from the bound SpacerItem. setVariable stores the item and sets dirty
 * bit 1, and invalidateAll sets bit 2. On either bit, executeBindings reads the item's size,
 * passes it through e_2.f and writes the result into the frame's layout height.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.SpacerItem;

public final class FrameHeightBindingImpl extends FrameHeightBinding {
    @NonNull
    public final FrameLayout frameLayout;
    public long mDirtyFlags;

    public FrameHeightBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    private FrameHeightBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view);
        // All bits stay set until invalidateAll replaces them with 2.
        this.mDirtyFlags = -1;
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SpacerItem spacerItem = this.spacerItem;
        // Mask 3 covers bit 1 or bit 2; with neither bit set, or with no item, height stays 0. For
        // example, dirty 1 and a size of 12 give height 12 before e_2.f is applied.
        int height = ((dirtyFlags & 3) == 0 || spacerItem == null) ? 0 : spacerItem.getSize();
        if ((dirtyFlags & 3) != 0) {
            View frame = this.frameLayout;
            // Throws if the frame is null. The layout params are read, changed and set back, so
            // the frame is laid out again with the new height.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frame, "v");
            ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
            layoutParams.height = com.facebook.internal.e_2.f(height);
            frame.setLayoutParams(layoutParams);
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
        if (6 != variableId) {
            return false;
        }
        // Only id 6 is accepted. The item is stored before the dirty bit is set, so the scheduled
        // pass reads the new value.
        this.spacerItem = (SpacerItem) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }
}
