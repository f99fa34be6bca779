/*
 * Binds a single MaterialButton to a ShortcutItem: the item's label becomes the button text, and a
 * click passes the item's intents to the current ShortcutListener. setVariable stores the
 * listener, position and item and sets one dirty bit for each (0x2, 0x4, 0x1). executeBindings
 * then updates only what those bits require. The item is also registered as observed field 0, so
 * its own change notifications reach onFieldChange and mark the text dirty without a new
 * setVariable call.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class MaterialButtonBinding extends ViewStateBinding implements ClickCallback.ClickListener {

    /**
     * Bit 0x1 is the item, 0x2 the listener, 0x4 the position and 8 a full invalidation. The value
     * -1 keeps every bit pending until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final MaterialButton mboundView0;
    @Nullable
    public final ClickCallback mCallback1;

    public MaterialButtonBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The layout holds just one bound view, the button at slot 0, so no id map is passed.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        mboundView0 = (MaterialButton) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textViewText = null;
        com.belmerix.weather.lib.activity.bindings.ShortcutItem locationItem = this.item;

        // Mask 9 means the item changed or everything did. For example, after setVariable(6, item)
        // the flags are 1: 1 & 9 updates the text, while 1 & 8 is 0 and the click callback is left
        // as it was. After invalidateAll the flags are 8, and both steps run.
        if ((dirtyFlags & 9) != 0) {
            // With a null item, textViewText stays null, and the button's text is then set to null
            // rather than kept.
            if (locationItem != null) {
                textViewText = locationItem.getLabel();
            }
        }
        if ((dirtyFlags & 8) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }

        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, textViewText);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        final com.belmerix.weather.lib.activity.bindings.ShortcutListener forecastItem = this.listener;
        final java.lang.Integer index = this.position;
        final com.belmerix.weather.lib.activity.bindings.ShortcutItem locationItem = this.item;
        boolean locationItemJavaLangObjectNull = false;
        boolean forecastFragmentJavaLangObjectNull = false;
        boolean locationItemNotNull1 = false;

        // The item and the listener must both be present; otherwise the click does nothing.
        locationItemJavaLangObjectNull = (locationItem) != (null);
        forecastFragmentJavaLangObjectNull = (forecastItem) != (null);

        locationItemNotNull1 = ((locationItemJavaLangObjectNull)) && (forecastFragmentJavaLangObjectNull);

        if (locationItemNotNull1) {
            // the index must be set when the item is clicked
            index.intValue();
            forecastItem.setIntents(locationItem.getIntents());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            this.listener = (com.belmerix.weather.lib.activity.bindings.ShortcutListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            this.position = (java.lang.Integer) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else if (6 == variableId) {
            com.belmerix.weather.lib.activity.bindings.ShortcutItem newValue =
                    (com.belmerix.weather.lib.activity.bindings.ShortcutItem) variable;
            // Registering under local field id 0 moves observation from the previous item to the
            // new one. This is how onFieldChange hears of later changes inside the item.
            updateRegistration(0, newValue);
            this.item = newValue;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLocationItem((com.belmerix.weather.lib.activity.bindings.ShortcutItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLocationItem(com.belmerix.weather.lib.activity.bindings.ShortcutItem LocationItem, int fieldId) {
        // Field id 0 means the whole item changed, so the text bit is set and returning true asks
        // for a rebind. A notification for any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }
}
