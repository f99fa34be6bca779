/*
 * Binds a row made of an icon, a title and a value to one DetailRow. setStormHandler, or
 * setVariable with id 6, stores the row, sets dirty bit 0x1, notifies id 6 and requests a rebind.
 * executeBindings then reads the icon resource, label and value and writes them to the three
 * views. The label is used twice, as the title text and as the icon's content description.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class IconTextRowBinding extends StormInfoItemBinding {

    public IconTextRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed, so the slots come from binding tags alone: 0 is the root, 1 the
        // icon, 2 the title and 3 the value.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private IconTextRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]
            );
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set so the first executeBindings passes the 0x3 mask and fills all
        // views.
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
        // Id 6 is the only variable; any other id returns false without changing state.
        if (6 == variableId) {
            setStormHandler((com.belmerix.weather.lib.activity.bindings.linear.DetailRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setStormHandler(@Nullable com.belmerix.weather.lib.activity.bindings.linear.DetailRow StormHandler) {
        this.mStormHandler = StormHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row object is never registered for change events, so changes inside it show only
        // after setStormHandler is called again.
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stormHandlerIconRes = 0;
        java.lang.String stormHandlerValue = null;
        java.lang.String stormHandlerLabel = null;
        com.belmerix.weather.lib.activity.bindings.linear.DetailRow stormHandler = mStormHandler;

        // With a null row the defaults stay, icon resource 0 and null texts, and these clear the
        // icon and both text views.
        if ((dirtyFlags & 0x3L) != 0) {
            // read stormHandler != null
            if (stormHandler != null) {
                // read stormHandler.iconRes
                stormHandlerIconRes = stormHandler.getIconRes();
                // read stormHandler.value
                stormHandlerValue = stormHandler.getValue();
                // read stormHandler.label
                stormHandlerLabel = stormHandler.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // The content description is written only when getBuildSdkInt() returns at least
                // 4; the other three views are set in every case.
                if (getBuildSdkInt() >= 4) {
            this.iconView.setContentDescription(stormHandlerLabel);
                }
            this.iconView.setImageResource(stormHandlerIconRes);
            // TextViewBindingAdapter.setText returns early when the new text matches the current
            // one, so an unchanged label is not written again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stormHandlerLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, stormHandlerValue);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stormHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
