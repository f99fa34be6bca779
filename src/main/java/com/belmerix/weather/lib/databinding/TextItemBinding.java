/*
 * Binds a developer options row: the item's title and subtitle go into two text views, and a tap
 * on the row calls the item's click function with the tapped view and the stored position. The
 * item is registered for change notifications under local id 0, so a whole-item change marks it
 * dirty again. Dirty bits are 0x1 for the item, 0x4 for the position and 0x8 for full
 * invalidation. Only 0x1 and 0x8 change views, because the position is read only when a click
 * happens.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.weather.lib.activity.settings.DeveloperOptionItem;
import com.belmerix.weather.lib.activity.settings.DeveloperOptionsView;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextItemBinding extends SettingsBinding implements ClickCallback.ClickListener {

    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @Nullable
    public final ClickCallback mCallback4;

    public TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots with no id map: 0 is the root linear layout, 1 the title view and 2 the
        // subtitle view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The callback's id 1 is not checked by onClick.
        mCallback4 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 forces both the click listener and the texts to be set on the next pass.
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
            // The options view is stored without marking a dirty bit or requesting a rebind.
            this.mViewModel = (DeveloperOptionsView) variable;
        }
        else if (7 == variableId) {
            this.mPosition = (Integer) variable;
            synchronized(this) {
                // Bit 0x4 requests a rebind, but executeBindings tests only 0x9 and 0x8, so a new
                // position changes no view and is seen on the next click.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else if (6 == variableId) {
            DeveloperOptionItem Item = (DeveloperOptionItem) variable;
            // Registering the item lets its change notifications reach onFieldChange under local
            // id 0.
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
                return onChangeItem((DeveloperOptionItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(DeveloperOptionItem ItemObj, int fieldId) {
        // Only a field id 0 notification marks the item; other field ids return false and the
        // texts are not refreshed.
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
        // item
        DeveloperOptionItem Item = mItem;
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item.title
        String ItemTitle = null;
        // item.subtitle
        String ItemSubtitle = null;



        ItemJavaLangObjectNull = (Item) != (null);
        // 0x9 means item or full invalidation; for example, a position-only change gives flags
        // 0x4, and 0x4 & 0x9 is zero, so neither text is touched.
        if ((dirtyFlags & 0x9L) != 0) {
                if (ItemJavaLangObjectNull) {
                        // read item.title
                        ItemTitle = Item.getTitle();
                        // read item.subtitle
                        ItemSubtitle = Item.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null item leaves both strings null, and they are still passed to the text views.
            TextViewBindingAdapter.setText(this.mboundView1, ItemTitle);
            TextViewBindingAdapter.setText(this.mboundView2, ItemSubtitle);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        // position
        Integer Position = mPosition;
        // item
        DeveloperOptionItem Item = mItem;
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item.onClick
        Function2<View, Integer, Unit> ItemOnClick = null;



        ItemJavaLangObjectNull = (Item) != (null);
        // Nothing happens if the item or its click function is null; the position passed may be
        // null if it was never set.
        if (ItemJavaLangObjectNull) {
            ItemOnClick = Item.getOnClick();
            if (ItemOnClick != null) {
                ItemOnClick.invoke(callbackArg_0, Position);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
