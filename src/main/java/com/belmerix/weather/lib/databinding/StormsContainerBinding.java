/*
 * Binds a storms list card whose layout holds a card root and a linear container found by id. The
 * item and listener variables are stored on the parent's fields without setting dirty bits or
 * requesting a rebind. executeBindings only clears the flags, so no view content is written by
 * this class.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.bindings.linear.StormSampleItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;

public final class StormsContainerBinding extends LinearItemBinding3 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // storms_container fills slot 1 of the two-slot array; slot 0, the card root, is found
        // without an id.
        sViewsWithIds.put(R.id.storms_container, 1);
    }

    public StormsContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private StormsContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[1]);
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets bit 0x8, so hasPendingBindings reports true until the first executeBindings pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepted ids are 5, 6 and 7; any other returns false.
        if (5 == variableId) {
            this.mViewModel = (StormSelectionListener) variable;
        }
        else if (7 == variableId) {
            // The position is only cast, so a non-Integer value throws, and it is not kept.
            Integer position = (Integer) variable;
        }
        else if (6 == variableId) {
            this.mItem = (StormSampleItem) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((StormSampleItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(StormSampleItem Item, int fieldId) {
        // A change with field id 0 sets bit 0x1, which executeBindings then simply clears.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears every bit without reading them, since no view expression depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
