/*
 * Binds a live-map shortcut card. The item's map URL goes into the icon image, its shortcut list
 * and the action listener go into a row of shortcut buttons, and a tap on the card sends the
 * item's location coordinates to the listener. Setting the item registers it for change
 * notifications, so a whole-item change marks it dirty again and triggers a rebind. Dirty bits are
 * 0x1 for the item, 0x2 for the listener and 0x8 for full invalidation; the position variable has
 * no bit.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.linear.LiveMapsItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.model.ForecastLocation;
import com.belmerix.weather.lib.view.ShortcutBindings;
import com.belmerix.weather.lib.view.ShortcutButtonsLayout;

import java.util.List;

public final class ShortcutCardBinding extends ImageItemBinding implements ClickCallback.ClickListener {

    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ShortcutButtonsLayout mboundView2;
    @Nullable
    public final ClickCallback mCallback1;

    public ShortcutCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no id map: 0 is the card root, 1 the constraint layout, 2 the icon and 3
        // the shortcut buttons layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ShortcutCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2]);
        this.icon.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ShortcutButtonsLayout) bindings[3];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Id 1 is the only callback id here; onClick does not check it, so every click through it
        // does the same thing.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind and is the only bit that attaches the click listener.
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
        if (5 == variableId) {
            // The listener is not registered for changes, so only replacing it triggers a rebind.
            this.mViewModel = (WeatherActionListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (7 == variableId) {
            // The position is cast, so a non-Integer value throws, but it is otherwise dropped.
            Integer position = (Integer) variable;
        }
        else if (6 == variableId) {
            LiveMapsItem Item = (LiveMapsItem) variable;
            // Registers the item under local field id 0 so its change notifications reach
            // onFieldChange; a new item replaces the earlier registration.
            updateRegistration(0, Item);
            this.mItem = Item;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((LiveMapsItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(LiveMapsItem ItemObj, int fieldId) {
        // Only field id 0 marks the item dirty; any other reported field returns false and causes
        // no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        WeatherActionListener ViewModel = mViewModel;
        // item
        LiveMapsItem Item = mItem;
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item.mapUrl
        String ItemMapUrl = null;
        // item.shortcuts
        List ItemShortcuts = null;


        ItemJavaLangObjectNull = (Item) != (null);
        // 0xb means item, listener or full invalidation, and 0x9 means item or full invalidation.
        // Setting only the listener gives flags 0x2: 0x2 & 0xb is nonzero, so the shortcuts are
        // read and the buttons rebound with the new listener, while 0x2 & 0x9 is zero, so the map
        // image is not reloaded.
        if ((dirtyFlags & 0xbL) != 0) {
                if ((dirtyFlags & 0x9L) != 0) {
                    if (ItemJavaLangObjectNull) {
                            // read item.mapUrl
                            ItemMapUrl = Item.getMapUrl();
                    }
                }
                if (ItemJavaLangObjectNull) {
                        // read item.shortcuts
                        ItemShortcuts = Item.getShortcuts();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null item the URL stays null and is still passed to the image adapter.
            ImageBindingAdaptersKt.setImageUri(this.icon, ItemMapUrl);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Shortcuts are null when the item is null, and the listener may be null if it was
            // never set.
            ShortcutBindings.bindButtons(this.mboundView2, ItemShortcuts, ViewModel);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        WeatherActionListener ViewModel = mViewModel;
        // item
        LiveMapsItem Item = mItem;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item.location
        ForecastLocation ItemLocation = null;



        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        ItemJavaLangObjectNull = (Item) != (null);
        // Both the listener and the item must be set, and the item must have a location; otherwise
        // the tap does nothing.
        if (((ViewModelJavaLangObjectNull) && (ItemJavaLangObjectNull))) {

            // read item.location
            ItemLocation = Item.getLocation();

            if (ItemLocation != null) {
                // read viewModel.onCoordinatesChanged
                ViewModel.onCoordinatesChanged(ItemLocation.getLat(), ItemLocation.getLon());
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
