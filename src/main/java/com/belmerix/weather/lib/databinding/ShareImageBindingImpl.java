/*
 * Keeps a square share tile in step with two variables. setVariable, or an observed change in the
 * share item, sets dirty bits and requestRebind schedules executeBindings. That method reads both
 * variables, then updates only the content description or the image whose bits are set, each under
 * a mask that also includes the full-pass bit.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.view.SquareImageView;
import com.belmerix.weather.lib.activity.share.ShareBackgroundAdapter;

/**
 * Applies listItemPosition and shareItem to the image. Dirty bits: 1 is the share item, 2 the
 * list item position, 4 a full pass.
 */
public final class ShareImageBindingImpl extends ShareImageBinding {
    public long mDirtyFlags;

    public ShareImageBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // With a null id map and size 1, mapBindings returns only the root, so the root view
        // itself is the SquareImageView and is cast straight into image.
        super(dataBindingComponent, view, (SquareImageView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null)[0]);
        // All bits stay set until invalidateAll replaces them with 4, the full-pass bit.
        this.mDirtyFlags = -1;
        this.image.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int imageResource;
        long dirtyFlags;
        String contentDescription;
        // Flags are copied and cleared under the lock, so a change made while the views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer listItemPosition = this.listItemPosition;
        ShareBackgroundAdapter.BackgroundItem shareItem = this.shareItem;
        // Mask 6 covers bit 2 or bit 4: the position changed, or a full pass is due.
        long descriptionDirty = dirtyFlags & 6;
        if (descriptionDirty != 0) {
            // safeUnbox turns null into 0, so a null position yields "0". The position is shown as
            // decimal text: position 7 becomes "7".
            contentDescription = String.valueOf(ViewDataBinding.safeUnbox(listItemPosition));
        } else {
            contentDescription = null;
        }
        // Mask 5 is bit 1 or bit 4. With dirty 2 (position only), the resource stays 0 but is not
        // applied, since the image update below uses the same mask.
        if ((dirtyFlags & 5) == 0 || shareItem == null) {
            imageResource = 0;
        } else {
            imageResource = shareItem.getDrawableRes();
        }
        if (descriptionDirty != 0) {
            // Below SDK level 4 the description is left as it was.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.image.setContentDescription(contentDescription);
            }
        }
        if ((dirtyFlags & 5) != 0) {
            this.image.setImageResource(imageResource);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the share item registered in setVariable; only field id 0 on it marks
        // bit 1. Returning true lets ViewDataBinding schedule the rebind.
        if (localFieldId != 0) {
            return false;
        }
        ShareBackgroundAdapter.BackgroundItem shareItem = (ShareBackgroundAdapter.BackgroundItem) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 7 sets the list item position and id 6 the share item. Other ids return false.
        if (7 == variableId) {
            this.listItemPosition = (Integer) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else if (6 != variableId) {
            return false;
        } else {
            ShareBackgroundAdapter.BackgroundItem shareItem = (ShareBackgroundAdapter.BackgroundItem) variable;
            // Moves the change observer to the new item, so changes to a replaced item no longer
            // mark the image dirty; null drops the observer.
            updateRegistration(0, shareItem);
            this.shareItem = shareItem;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        return true;
    }
}
