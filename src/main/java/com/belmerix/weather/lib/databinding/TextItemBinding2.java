/*
 * Shows a ManageLocationsHeader's title in a single TextView, which is also the layout root. It
 * rebinds when the header is set or reports a change. In dirtyFlags, bit 1 marks the header as
 * changed and bit 2 a full refresh.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.weather.lib.activity.bindings.linear.ManageLocationsHeader;

public final class TextItemBinding2 extends LinearItemBinding4 {

    public long dirtyFlags;
    @NonNull
    public final TextView textView;

    public TextItemBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        super(dataBindingComponent, view);
        this.dirtyFlags = -1L;
        // There is a single slot, because the inflated root is the TextView itself.
        TextView textView = (TextView) mapBindings(dataBindingComponent, view, 1, null, null)[0];
        this.textView = textView;
        textView.setTag(null);
        setRootTag(view);
        // Overwrites the -1 with bit 2 so that the first executeBindings writes the text.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeItem((ManageLocationsHeader) obj, i2);
    }

    public final boolean onChangeItem(ManageLocationsHeader manageLocationsHeader, int i) {
        // Only property id 0, a whole-object change, marks the header dirty; other property ids
        // are ignored.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ManageLocationsHeader linearLocationsItem = this.mItem;
        // Mask 3 = 1 | 2. If a dirty bit is set while the header is null, null is still written,
        // which clears the text.
        String title = ((3 & j) == 0 || linearLocationsItem == null) ? null : linearLocationsItem.getTitle();
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, title);
        }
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
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Only id 6 is accepted. It observes the new header under local field id 0 (replacing the
        // previous registration) and marks bit 1.
        if (6 != i) {
            return false;
        }
        ManageLocationsHeader manageLocationsHeader = (ManageLocationsHeader) obj;
        updateRegistration(0, manageLocationsHeader);
        this.mItem = manageLocationsHeader;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }
}
