/*
 * Binds one shortcut button view from a ShortcutButtonItem: the item's button supplies label,
 * icon, color and badge-count resources, which are resolved against the root context and applied
 * to the view's badge, icon and label. A click passes the button and the position to the list
 * listener. Setters and onFieldChange set bits in mDirtyFlags (0x1 item, 0x2 listener, 0x4
 * position, 0x8 full refresh) and request a rebind. executeBindings then adds internal bits 0x10
 * to 0x800 to decide which resources to look up.
 */
package com.belmerix.weather.lib.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.bindings.ShortcutClickListener;
import com.belmerix.weather.lib.activity.bindings.linear.ShortcutButtonItem;
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.view.ShortcutButtonView;

public final class ShortcutBinding extends ShortcutItemBinding implements ClickCallback.ClickListener {
    public long mDirtyFlags = -1L;
    @NonNull
    public final ShortcutButtonView shortcutButton;
    @Nullable
    public final ClickCallback mCallback;
    
    public ShortcutBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view);
        // The layout has a single binding slot, the shortcut button itself.
        this.shortcutButton = (ShortcutButtonView)ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0];
        this.shortcutButton.setTag(null);
        this.setRootTag(view);
        this.mCallback = new ClickCallback(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing under the lock lets changes that arrive during binding schedule a
        // separate pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ShortcutButtonItem itemModel = this.itemModel;
        int badgeColor = 0;
        // 0x9 covers an item change or a full refresh; a change to only the listener or the
        // position skips resource work.
        final long modelDirty = mDirtyFlags & 0x9L;
        int labelRes;
        int iconRes;
        Integer badgeCount;
        boolean hasColor;
        boolean hasLabel;
        boolean hasIcon;
        Drawable background;
        boolean hasTint;
        int tintRes;
        int colorRes;
        if (modelDirty != 0L) {
            ShortcutButton button;
            if (itemModel != null) {
                button = itemModel.getButton();
            }
            else {
                button = null;
            }
            int backgroundRes;
            if (button != null) {
                labelRes = button.getLabelRes();
                iconRes = button.getIconRes();
                // onStart is called on the button each time the item is bound, before its color
                // and badge count are read.
                button.onStart();
                // The tint is fixed to white whenever a button exists; only the label, icon, color
                // and badge come from the button.
                tintRes = android.R.color.white;
                colorRes = button.getColorRes();
                badgeCount = button.getBadgeCount();
                backgroundRes = R.drawable.shortcut_button_bg_gradient;
            }
            else {
                // With no button every resource id is 0, so every has-flag becomes false and
                // nothing is looked up.
                badgeCount = null;
                labelRes = 0;
                iconRes = 0;
                backgroundRes = 0;
                tintRes = 0;
                colorRes = 0;
            }
            hasLabel = labelRes != 0;
            hasIcon = iconRes != 0;
            background = backgroundRes != 0 ? ContextCompat.getDrawable(this.getRoot().getContext(), backgroundRes) : null;
            hasTint = tintRes != 0;
            hasColor = colorRes != 0;
            // mark which resources need to be resolved below
            if (modelDirty != 0L) {
                // 0x80 and 0x40 mean label present or absent; likewise 0x800 and 0x400 for the
                // icon, 0x200 and 0x100 for the tint, and 0x20 and 0x10 for the color.
                if (hasLabel) {
                    mDirtyFlags |= 0x80L;
                }
                else {
                    mDirtyFlags |= 0x40L;
                }
            }
            // This mask test is always true here, because this block only runs when modelDirty is
            // nonzero.
            if ((mDirtyFlags & 0x9L) != 0L) {
                if (hasIcon) {
                    mDirtyFlags |= 0x800L;
                }
                else {
                    mDirtyFlags |= 0x400L;
                }
            }
            if ((mDirtyFlags & 0x9L) != 0L) {
                if (hasTint) {
                    mDirtyFlags |= 0x200L;
                }
                else {
                    mDirtyFlags |= 0x100L;
                }
            }
            if ((mDirtyFlags & 0x9L) != 0L) {
                if (hasColor) {
                    mDirtyFlags |= 0x20L;
                }
                else {
                    mDirtyFlags |= 0x10L;
                }
            }
        }
        else {
            badgeCount = null;
            colorRes = 0;
            labelRes = 0;
            iconRes = 0;
            background = null;
            hasTint = false;
            tintRes = 0;
            hasColor = false;
            hasLabel = false;
            hasIcon = false;
        }
        // Each resource is resolved only when its present bit is set, so an id of 0 is never
        // passed to the context lookups.
        final int colorValue = (mDirtyFlags & 0x20L) != 0L ? ContextCompat.getColor(this.getRoot().getContext(), colorRes) : 0;
        Drawable icon = (mDirtyFlags & 0x800L) != 0L ? ContextCompat.getDrawable(this.getRoot().getContext(), iconRes) : null;
        String label = (0x80L & mDirtyFlags) != 0L ? this.getRoot().getContext().getString(labelRes) : null;
        final int tintValue = (mDirtyFlags & 0x200L) != 0L ? ContextCompat.getColor(this.getRoot().getContext(), tintRes) : 0;
        final long bindDirty = 0x9L & mDirtyFlags;
        Integer iconTint;
        if (bindDirty != 0L) {
            // Without a color resource, badgeColor stays 0.
            if (hasColor) {
                badgeColor = colorValue;
            }
            if (!hasLabel) {
                label = null;
            }
            iconTint = hasTint ? Integer.valueOf(tintValue) : null;
            if (!hasIcon) {
                icon = null;
            }
        }
        else {
            // These values are never applied, because the view update below is skipped when
            // bindDirty is 0.
            iconTint = 0;
            icon = null;
            label = null;
        }
        // The click listener is attached only on a full refresh, since the callback object never
        // changes.
        if ((mDirtyFlags & 0x8L) != 0L) {
            this.shortcutButton.setOnClickListener(this.mCallback);
        }
        if (bindDirty != 0L) {
            // badgeColor is a boxed primitive, so the null branch below is never taken and the
            // badge always gets a tint list; with no color resource that tint is color value 0.
            final Number badgeTint = badgeColor;
            Intrinsics.checkNotNullParameter(this.shortcutButton, "<this>");
            this.shortcutButton.getBadge().setBackgroundTintList(badgeTint != null ? ColorStateList.valueOf(badgeTint.intValue()) : null);
            Intrinsics.checkNotNullParameter(this.shortcutButton, "<this>");
            // A null badge count clears the badge text instead of showing a number.
            this.shortcutButton.getBadge().setText(badgeCount != null ? badgeCount.toString() : null);
            Intrinsics.checkNotNullParameter(this.shortcutButton, "<this>");
            this.shortcutButton.getIcon().setImageDrawable(icon);
            Intrinsics.checkNotNullParameter(this.shortcutButton, "<this>");
            this.shortcutButton.getIcon().setBackground(background);
            final Number tint = iconTint;
            Intrinsics.checkNotNullParameter(this.shortcutButton, "<this>");
            // A null tint leaves the icon's current tint untouched; a tint is set only when the
            // button supplied one.
            if (tint != null) {
                final ColorStateList tintList = ColorStateList.valueOf(tint.intValue());
                Intrinsics.checkNotNullExpressionValue(tintList, "valueOf(it)");
                ImageViewCompat.setImageTintList(this.shortcutButton.getIcon(), tintList);
            }
            Intrinsics.checkNotNullParameter(this.shortcutButton, "<this>");
            this.shortcutButton.getLabel().setText(label);
        }
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        final ShortcutClickListener listModel = this.listModel;
        final Integer position = this.position;
        final ShortcutButtonItem itemModel = this.itemModel;
        // Clicks are dropped unless both the listener and the item are set, while the position may
        // still be null.
        if (listModel != null && itemModel != null) {
            listModel.onShortcutClick(itemModel.getButton(), position);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void setListModel(@Nullable final ShortcutClickListener listModel) {
        // Each setter stores its value, sets its dirty bit, notifies property id 5, 6 or 7, and
        // requests a rebind.
        this.listModel = listModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    public final void setItemModel(@Nullable final ShortcutButtonItem itemModel) {
        // Registering local field 0 again moves change tracking to the new item so onFieldChange
        // follows it.
        this.updateRegistration(0, itemModel);
        this.itemModel = itemModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the registered item, reporting property id 0 marks the item dirty;
        // anything else returns false.
        if (localFieldId != 0) {
            return false;
        }
        final ShortcutButtonItem item = (ShortcutButtonItem)object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    
    @Override
    public final void setPosition(@Nullable final Integer position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ids 6, 5 and 7 go to the item, listener and position setters; unknown ids return false.
        if (6 == variableId) {
            this.setItemModel((ShortcutButtonItem)variable);
        }
        else if (5 == variableId) {
            this.setListModel((ShortcutClickListener)variable);
        }
        else {
            if (7 != variableId) {
                return false;
            }
            this.setPosition((Integer)variable);
        }
        return true;
    }
}
