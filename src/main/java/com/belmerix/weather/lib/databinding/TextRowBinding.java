/*
 * Binds a single TextView, which is the layout root, to the title of an observable TitleItem.
 * Setting the item (id 6) registers it in observed slot 0 and marks bit 0. A change reported for
 * all of the item's properties marks the same bit. executeBindings reads getTitle and writes it to
 * the TextView when the item changed or a full rebind is pending.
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

public final class TextRowBinding extends TextItemBinding3 {

    @NonNull
    public final TextView textView;
    // bit 0: item changed, bit 1: full rebind pending
    public long dirtyFlags = -1L;

    public TextRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root
        );
        // The super call takes no views, so the single slot is mapped after it; slot 0 is the root
        // TextView.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone means a full rebind, and assigning it replaces the -1 initializer before
            // the first pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            TitleItem item = (TitleItem) variable;
            // Moves the change listener to the new item; a null item leaves nothing watched.
            updateRegistration(0, item);
            this.mItem = item;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. Returning true below makes the base class schedule a rebind;
        // other property ids return false.
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 means every property of the item changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemTitle = null;
        TitleItem item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {


            // With no item the title stays null, and the text is set from that null.
            if (item != null) {
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, itemTitle);
        }
    }
}
