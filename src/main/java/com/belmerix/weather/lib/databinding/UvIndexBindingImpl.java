/*
 * Binds the UV index card, a MaterialCardView whose info icon forwards clicks to a
 * WeatherActionListener. The constructor maps nine view slots, gives six to UVIndexBinding and
 * creates one ClickCallback. The full pass sets that callback on the icon. onClick reads the
 * listener stored in uvIndex at click time, so swapping the listener needs no new pass.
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
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.widget.UVIndexBarsLayout;
import com.belmerix.weather.lib.widget.UVIndexGaugeView;

public final class UvIndexBindingImpl extends UVIndexBinding implements ClickCallback.ClickListener {
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags;
    @Nullable
    public final ClickCallback clickCallback;

    static {
        // Slots 2 to 8 come from ids. Slot 1, the info icon, is not in the map, so mapBindings
        // fills it from the view's binding tag, which the constructor then clears.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.title, 2);
        sparseIntArray.put(com.app.weather.radar.R.id.alert, 3);
        sparseIntArray.put(com.app.weather.radar.R.id.center_vertical, 4);
        sparseIntArray.put(com.app.weather.radar.R.id.arc_seek_bar, 5);
        sparseIntArray.put(com.app.weather.radar.R.id.uv_index, 6);
        sparseIntArray.put(com.app.weather.radar.R.id.uv_index_label, 7);
        sparseIntArray.put(com.app.weather.radar.R.id.uv_index_bars, 8);
    }

    public UvIndexBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private UvIndexBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 3, 5, 1, 6, 8 and 7 go to the superclass in its parameter order; slots 2 and 4 are
        // mapped but not kept.
        super(dataBindingComponent, view, (ImageView) bindings[3], (UVIndexGaugeView) bindings[5], (ImageView) bindings[1], (TextView) bindings[6], (UVIndexBarsLayout) bindings[8], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.infoIcon.setTag((Object) null);
        ((MaterialCardView) bindings[0]).setTag((Object) null);
        setRootTag(view);
        // It is created before invalidateAll, so it exists when the first pass attaches it.
        this.clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the full-pass bit 2 attaches the callback. Bit 1 from setVariable leaves it as is,
        // because the listener is looked up on each click.
        if ((dirtyFlags & 2) != 0) {
            this.infoIcon.setOnClickListener(this.clickCallback);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 != variableId) {
            return false;
        }
        // Only id 5 is accepted; a non-null value that is not a WeatherActionListener throws
        // ClassCastException.
        this.uvIndex = (WeatherActionListener) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        WeatherActionListener weatherActionListener = this.uvIndex;
        // With no listener set, the click is ignored.
        boolean hasListener = weatherActionListener != null;
        if (hasListener) {
            weatherActionListener.onShowUVIndexDialog(view);
        }
    }
}
