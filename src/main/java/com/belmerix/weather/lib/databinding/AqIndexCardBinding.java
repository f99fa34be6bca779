/*
 * Binds an air-quality card layout. The constructor maps the inflated view tree into twelve slots,
 * hands the typed views to the AqiBinding superclass and schedules a first bind. That bind
 * attaches one ClickCallback to imageView2, and each click goes through onClick to whichever
 * WeatherActionListener is set at that moment. mDirtyFlags is the state shared by setVariable,
 * invalidateAll and executeBindings, and it is always read and changed under the binding's own
 * lock.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.widget.AQIndexGaugeView;
import com.belmerix.weather.lib.widget.AQIndexReadingItem;

public final class AqIndexCardBinding extends AqiBinding implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each view with an id is placed in the slot number given here, out of the twelve slots
        // that mapBindings fills. Slots 0 and 1 have no entry, so mapBindings finds those views by
        // their binding tags instead.
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(com.app.weather.radar.R.id.alert, 3);
        viewsWithIds.put(com.app.weather.radar.R.id.center_vertical, 4);
        viewsWithIds.put(com.app.weather.radar.R.id.arc_seek_bar, 5);
        viewsWithIds.put(com.app.weather.radar.R.id.aq_index, 6);
        viewsWithIds.put(com.app.weather.radar.R.id.aq_index_label, 7);
        viewsWithIds.put(com.app.weather.radar.R.id.aq_index_pm2_5, 8);
        viewsWithIds.put(com.app.weather.radar.R.id.aq_index_pm10, 9);
        viewsWithIds.put(com.app.weather.radar.R.id.aq_index_o3, 10);
        viewsWithIds.put(com.app.weather.radar.R.id.aq_index_no2, 11);
    }

    @Nullable
    public final ClickCallback mCallback1;
    /**
     * Bit 0x1 records a new listener and bit 0x2 a full invalidation. Starting at -1 marks every
     * bit as pending until the constructor's invalidateAll narrows the flags to 0x2.
     */
    public long mDirtyFlags = -1L;

    public AqIndexCardBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
            ) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewsWithIds));
    }

    private AqIndexCardBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
            ) {
        super(bindingComponent, root,
                (ImageView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (AQIndexReadingItem) bindings[11],
                (AQIndexReadingItem) bindings[10],
                (AQIndexReadingItem) bindings[9],
                (AQIndexReadingItem) bindings[8],
                (AQIndexGaugeView) bindings[5],
                (ImageView) bindings[1]);
        // Once mapping is done, the binding tags that marked these views in the layout are no
        // longer needed, so they are cleared.
        imageView2.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The dirty bits are taken and reset in one locked step. A change made while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation reattaches the click callback. A new listener (bit 0x1) needs
        // no view update, because onClick reads this.listener at the moment of the click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView2.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        final com.belmerix.weather.lib.activity.WeatherActionListener navigator = this.listener;
        boolean navigatorJavaLangObjectNull = false;

        // If no listener has been set yet, a click does nothing.
        navigatorJavaLangObjectNull = (navigator) != (null);

        if (navigatorJavaLangObjectNull) {
            navigator.onShowAQIndexDialog(callbackArg_0);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        boolean variableSet = true;
        // Id 5 is the listener variable. Any other id returns false, so the caller learns that the
        // variable was not applied.
        if (5 == variableId) {
            this.listener = (com.belmerix.weather.lib.activity.WeatherActionListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }
}
