/*
 * Concrete binding for a layout whose only mapped view is its root card, so it binds no data. The
 * constructor maps that view, clears its tag and schedules a first rebind, and every rebind just
 * clears the dirty flags.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.view.CardCapView;

public final class CardCapBinding extends CardCapBaseBinding {
    public long dirtyFlags;

    public CardCapBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    // The views are mapped before the super constructor runs.
    private CardCapBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view, Object[] bindings) {
        super(dataBindingComponent, view);
        // Starts with every bit dirty; invalidateAll then replaces this with 1, the only flag this
        // binding uses.
        this.dirtyFlags = -1;
        ((CardCapView) bindings[0]).setTag(null);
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
        // Reports any variable id as handled, though nothing is stored.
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
            // No view depends on data, so a rebind only marks the binding clean, which makes
            // hasPendingBindings return false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
