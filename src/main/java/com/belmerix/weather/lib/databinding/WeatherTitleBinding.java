/*
 * Binds a single TextView root to the title of an observable TitleItem, which is kept in the
 * titleItem field of the SettingsBinding2 parent. setVariable with id 6 registers the item in
 * observed slot 0 and marks bit 0. onFieldChange marks the same bit for a change to all of the
 * item's properties. executeBindings then copies getTitle into the TextView.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.weather.lib.activity.bindings.TitleItem;

public final class WeatherTitleBinding extends SettingsBinding2  {

    // bit 0: view model changed, bit 1: full rebind pending
    public long dirtyFlags = -1L;
    @NonNull
    public final TextView mboundView0;
    public WeatherTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The parent constructor receives no views, so the one slot, the root TextView, is mapped
        // after it.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is the full-rebind bit, and assigning it replaces the -1 initializer
                // before the first pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            TitleItem newViewModel = (TitleItem) variable;
            // Moves the change listener from the previous item to this one; a null item leaves
            // slot 0 unwatched.
            updateRegistration(0, newViewModel);
            // Stored in the parent's field, which executeBindings reads back.
            this.titleItem = newViewModel;
            synchronized(this) {
                dirtyFlags |= 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. A change to all properties returns true so the base class
        // schedules a rebind; specific property ids return false.
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 means every property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitle = null;
        TitleItem viewModel = this.titleItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no item the title stays null, and a null text is written.
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both checks use 0x3: a new item (bit 0) or a full rebind (bit 1). Example: after
            // invalidateAll flags is 0x2, and 0x2 & 0x3 = 0x2, so the title is written on the
            // first pass even when no item has been set.
            TextViewBindingAdapter.setText(this.mboundView0, viewModelTitle);
        }
    }
}
