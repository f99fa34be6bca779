/*
 * Binds a precipitation card: a material card holding a bars chart view, whose click sends a
 * precipitation query to the action listener. Three variables each have their own dirty bit: grid
 * item 1, listener 2, humidity 4, plus 8 for a full rebind set by invalidateAll. In
 * executeBindings, a new grid item or a full rebind clears and redraws the chart, and a new
 * listener or a full rebind calls refreshForecast and attaches the click callback. The grid item
 * is observable in slot 0, so its changes reach onFieldChange and set bit 1 again.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.EmptySingleGridItem;
import com.belmerix.weather.lib.generated.callback.OnClickListener;
import com.belmerix.weather.lib.widget.PrecipitationBarsView;

public final class PrecipitationCardBinding extends PrecipitationChartBinding implements OnClickListener.Listener {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @Nullable
    public final OnClickListener clickCallback;
    /**
     * Starts with all bits set, but the constructor's invalidateAll resets it to 8.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final MaterialCardView cardView;

    static {
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(com.app.weather.radar.R.id.center_guide_horizontal, 3);
        viewIdMap.put(com.app.weather.radar.R.id.center_guide_vertical, 4);
        viewIdMap.put(com.app.weather.radar.R.id.labels, 5);
    }

    public PrecipitationCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private PrecipitationCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (PrecipitationBarsView) bindings[1]);
        Guideline guideline3 = (Guideline) bindings[3];
        Guideline guideline2 = (Guideline) bindings[4];
        LinearLayout linearLayout = (LinearLayout) bindings[5];
        PrecipitationBarsView precipitationBarsView = this.barsView;
        TextView textView = (TextView) bindings[2];
        cardView = (MaterialCardView) bindings[0];
        cardView.setTag(null);
        precipitationBarsView.setTag(null);
        setRootTag(root);
        // A single callback with source id 1 routes card clicks to onClick. It is created before
        // invalidateAll so the first binding pass can attach it.
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WeatherActionListener listener = this.mListener;
        // Mask 9 is grid item or full rebind, and mask 10 is listener or full rebind. For example,
        // setVariable(7, humidity) sets only bit 4; since 4 & 9 and 4 & 10 are both 0, that pass
        // changes no view.
        long j = dirtyFlags & 9;
        long j2 = dirtyFlags & 10;
        // z is true only when the listener bits are set and a listener exists, so refreshForecast
        // is skipped for a null listener while the click callback is still attached.
        boolean z = (j2 == 0 || listener == null) ? false : true;
        if (j2 != 0 && z) listener.refreshForecast();
        if (j2 != 0) ViewBindingAdapter.setOnClick(this.cardView, this.clickCallback, false);
        if (j != 0) {
            // Clear the bars and redraw the chart.
            PrecipitationBarsView barsView = this.barsView;
            // Throws if barsView is null before any data is touched.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barsView, "<this>");
            barsView.setData(null);
            barsView.invalidate();
        }
    }

    @Override
    public void onClick(int sourceId, View callbackArg) {
        WeatherActionListener listener = this.mListener;
        Integer humidity = this.mHumidity;
        if ((listener != null ? 1 : 0) != 0) {
            ViewDataBinding.safeUnbox(humidity);
            listener.onQueryChanged("precipitation");
        }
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
            // 8 lies in both mask 9 and mask 10, so the first pass clears the chart, refreshes the
            // forecast and attaches the click.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                EmptySingleGridItem gridItem = (EmptySingleGridItem) object;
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
        if (6 == variableId) {
            EmptySingleGridItem gridItem = (EmptySingleGridItem) variable;
            updateRegistration(0, gridItem);
            this.mGridItem = gridItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            this.mListener = (WeatherActionListener) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            this.mHumidity = (Integer) variable;
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
