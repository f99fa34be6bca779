/*
 * Binds a humidity card to one observable HumidityItem, showing humidity text, dew point text,
 * absolute humidity text and an icon whose drawable level follows the humidity value. setVariable
 * with id 6 registers the item in observable slot 0 and marks it dirty. Later whole-object change
 * notifications from the item come back through onFieldChange and mark it dirty again.
 * executeBindings takes the flags under the lock and rewrites all four views when the item bit or
 * the invalidate bit is set.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;

public final class ObservationRowBinding extends LinearItemBinding2 {

    /**
     * Id-only views take slots 5 to 9 and are located but not handed to the base. The base
     * receives slots 4, 3, 1 and 2 as absolute humidity, dew point, icon and subtitle.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.app.weather.radar.R.id.icon_frame, 6);
        sViewsWithIds.put(com.app.weather.radar.R.id.center_guide, 7);
        sViewsWithIds.put(com.app.weather.radar.R.id.dew_point_label, 8);
        sViewsWithIds.put(com.app.weather.radar.R.id.abs_humidity_label, 9);
    }

    public ObservationRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ObservationRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]
            );
        this.absoluteHumidityView.setTag(null);
        this.dewPointView.setTag(null);
        this.iconView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Bit 0x2 alone makes the first pass run the 0x3 mask, so the views are reset even before
        // an item is bound.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            com.belmerix.weather.lib.activity.bindings.linear.HumidityItem linearItem = (com.belmerix.weather.lib.activity.bindings.linear.HumidityItem) variable;
            // Moves the change listener from any previous item to this one, or drops it for null,
            // so only the current item can trigger rebinds.
            updateRegistration(0, linearItem);
            this.mLinearItem = linearItem;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, and it holds the HumidityItem.
                return onChangeLinearItem((com.belmerix.weather.lib.activity.bindings.linear.HumidityItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinearItem(com.belmerix.weather.lib.activity.bindings.linear.HumidityItem LinearItem, int fieldId) {
        // Field id 0 is the whole-object change id. Returning true tells the library to request a
        // rebind, while a change to any single property returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String linearItemHumidityText = null;
        java.lang.String linearItemDewPointText = null;
        java.lang.String linearItemAbsoluteHumidityText = null;
        com.belmerix.weather.lib.activity.bindings.linear.HumidityItem linearItem = mLinearItem;
        int linearItemHumidityValue = 0;

        // A null item leaves null texts and level 0, which empty the three text views and put the
        // icon at level 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (linearItem != null) {
                // read linearItem.humidityText
                linearItemHumidityText = linearItem.getHumidityText();
                // read linearItem.dewPointText
                linearItemDewPointText = linearItem.getDewPointText();
                // read linearItem.absoluteHumidityText
                linearItemAbsoluteHumidityText = linearItem.getAbsoluteHumidityText();
                // read linearItem.humidityValue
                linearItemHumidityValue = linearItem.getHumidityValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.absoluteHumidityView, linearItemAbsoluteHumidityText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dewPointView, linearItemDewPointText);
            // The numeric humidity becomes the drawable level directly; for example, a value of 65
            // calls setImageLevel(65).
            this.iconView.setImageLevel(linearItemHumidityValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, linearItemHumidityText);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linearItem
        flag 1 (0x2L): null
    flag mapping end*/
}
