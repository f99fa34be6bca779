/*
 * Binds a single ShortcutButtonsLayout, the root of its layout, to a settings item that supplies
 * the button list and to a location binder. Setting either variable marks a dirty bit and requests
 * a rebind. executeBindings then passes the current list and binder to
 * ShortcutBindings.bindButtons. The settings item is also registered as observable slot 0, so its
 * own changes trigger the same rebind.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.bindings.ShortcutBinder;
import com.belmerix.weather.lib.activity.bindings.linear.ShortcutButtonsItem;
import com.belmerix.weather.lib.view.ShortcutBindings;
import com.belmerix.weather.lib.view.ShortcutButtonsLayout;

import java.util.List;

public final class ShortcutButtonsBinding extends SettingsBinding3 {
    /**
     * Bit 1 is settings, bit 2 location and bit 4 a full rebind; the starting value of all ones is
     * replaced by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ShortcutButtonsLayout shortcutButtons;

    public ShortcutButtonsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // One slot and no id map are needed, because the root itself is the only bound view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private ShortcutButtonsBinding(@Nullable DataBindingComponent component, @NonNull View view, Object[] bindings) {
        super(component, view);
        shortcutButtons = (ShortcutButtonsLayout) bindings[0];
        shortcutButtons.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShortcutBinder location = this.mLocation;
        ShortcutButtonsItem settings = this.mSettings;
        // Mask 7 covers all three bits, so any change rebinds the whole button row. When settings
        // is null, buttons stays null and bindButtons still runs with that null list and the
        // current location.
        long j = dirtyFlags & 7;
        List buttons = null;
        if (j != 0) if (settings != null) buttons = settings.getButtons();
        if (j != 0) ShortcutBindings.bindButtons(this.shortcutButtons, buttons, location);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                ShortcutButtonsItem settings = (ShortcutButtonsItem) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            this.mLocation = (ShortcutBinder) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (6 == variableId) {
            ShortcutButtonsItem settings = (ShortcutButtonsItem) variable;
            updateRegistration(0, settings);
            this.mSettings = settings;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
