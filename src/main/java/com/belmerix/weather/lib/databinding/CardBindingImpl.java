/*
 * Binding for an ad card layout whose root MaterialCardView is exposed as card and whose
 * attribution text sits in slot 1. It accepts variable ids 6 and 7, casting the value to
 * NativeAdItem and Integer. It also records whole-object changes on observed slot 0 in the dirty
 * flags. executeBindings only resets the flags, so no view is updated from these variables.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.bindings.linear.NativeAdItem;

public final class CardBindingImpl extends CardBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set until invalidateAll in the constructor replaces them with the initial bit
     * 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_attribution, 1);
    }

    public CardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root card in slot 0 and the ad_attribution view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialCardView) bindings[0]
            );
        // initialize components
        TextView adAttribution = (TextView) bindings[1];
        this.card.setTag(null);
        // set root
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // executeBindings clears every bit whatever is set, so this bit only keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x4L;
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
            // A value of the wrong type throws ClassCastException on these casts; ids other than 6
            // and 7 return false.
            if (6 == variableId) {
                NativeAdItem Item = (NativeAdItem) variable;
            }
            else if (7 == variableId) {
                Integer Radius = (Integer) variable;
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is handled; a change from any other slot returns false, and no rebind
        // is requested.
        if (localFieldId != 0) {
            return false;
        }
        NativeAdItem Item = (NativeAdItem) object;
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                    // Returning true asks the base class to schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
