/*
 * Binds a layout that is a single CardCapView with no expressions, so the class only keeps the
 * dirty-flag bookkeeping that ViewDataBinding expects.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.view.CardCapView;

public final class CardCapBindingImpl extends CardCapBinding2 {
    public long mDirtyFlags;

    public CardCapBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // A null id map and a size of 1 make mapBindings return just the root view in slot 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    private CardCapBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view);
        // Starts with all bits set; invalidateAll below replaces that with 1 and schedules the
        // first executeBindings.
        this.mDirtyFlags = -1;
        ((CardCapView) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply; clearing the flag is what makes hasPendingBindings false
        // afterwards.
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
        // Returns true for any id without storing the value.
        return true;
    }
}
