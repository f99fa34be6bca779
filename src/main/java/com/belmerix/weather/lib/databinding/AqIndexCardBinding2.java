/*
 * Binds the air quality card layout to a WeatherActionListener and an index value. The constructor
 * maps the inflated views into seven slots, keeps the card and the image, builds two click
 * callbacks and marks a full rebind. setVariable stores a value, sets a dirty bit and schedules a
 * pass. executeBindings then takes and clears the bits under the lock and decides what to rebind.
 * The click handlers read mActivity and mAqIndex when the click happens, so a new index takes
 * effect without any view being rebound.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class AqIndexCardBinding2 extends AqIndexBinding implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 6 are filled from these view ids during mapBindings but are not kept as
        // fields; the constructor reads slot 0 as the card and slot 1 as the image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.app.weather.radar.R.id.alert, 3);
        sViewsWithIds.put(com.app.weather.radar.R.id.arc_seek_bar, 4);
        sViewsWithIds.put(com.app.weather.radar.R.id.aq_index, 5);
        sViewsWithIds.put(com.app.weather.radar.R.id.aq_index_label, 6);
    }

    @Nullable
    public final ClickCallback aqIndexCallback;
    @Nullable
    public final ClickCallback dialogCallback;

    @NonNull
    public final MaterialCardView cardView;
    // bit 0: activity changed, bit 1: aq index changed, bit 2: full rebind pending
    public long dirtyFlags = -1L;

    public AqIndexCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the highest slot index used, 6, plus one, so every id mapped above has a place
        // in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AqIndexCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[1]
        );
        // Clears the tags on the bound views, then tags the root with this binding so it can be
        // found from the view.
        this.imageView.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.setRootTag(root);
        // The ids 1 and 2 given here are the sourceId values that onClick switches on: 1 for the
        // card, 2 for the image.
        this.aqIndexCallback = new ClickCallback(this, 1);
        this.dialogCallback = new ClickCallback(this, 2);
        // Runs last, after every final field is assigned, because it schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 (bit 2) already covers every binding. This also
            // replaces the -1 field initializer before the first pass runs.
            dirtyFlags = 0x4L;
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
        // Ids other than 5 and 7 return false, telling the caller this binding has no such
        // variable.
        if (5 == variableId) {
            this.mActivity = (WeatherActionListener) variable;
            synchronized (this) {
                // Bit 0 is part of the 0x5 checks in executeBindings, so a new listener re-runs
                // refreshForecast and reattaches the card click.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            this.mAqIndex = (Integer) variable;
            synchronized (this) {
                // Bit 1 is in no mask that executeBindings tests, so this pass changes no view;
                // only onClick reads the index.
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                WeatherActionListener activity = mActivity;
                Integer aqIndex = mAqIndex;
                boolean activityJavaLangObjectNull = false;


                // With no listener set, a click on either view does nothing.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    ViewDataBinding.safeUnbox(aqIndex);
                    // Card click: asks the listener to switch its query to aq_index.
                    activity.onQueryChanged("aq_index");
                }
                break;
            }
            case 2: {
                WeatherActionListener activity = mActivity;
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Image click: hands the clicked view to the listener so it can show the index
                    // dialog.
                    activity.onShowAQIndexDialog(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observed fields, so no field change can arrive that needs a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setVariable that runs during this pass
            // sets bits for the next pass, and those bits are not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WeatherActionListener activity = mActivity;
        // 0x5 is bit 0 or bit 2, a new listener or a full rebind. Example: the first pass has
        // flags 0x4, and 0x4 & 0x5 = 0x4, so refreshForecast runs if a listener is set. A later
        // setVariable(7, ...) gives 0x2, and 0x2 & 0x5 = 0, so it does not run.
        if ((dirtyFlags & 0x5L) != 0 && activity != null) {
            activity.refreshForecast();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind: the callback object never changes, so attaching it
            // once is enough.
            this.imageView.setOnClickListener(this.dialogCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setOnClick(this.cardView, this.aqIndexCallback, false);
        }
    }
}
