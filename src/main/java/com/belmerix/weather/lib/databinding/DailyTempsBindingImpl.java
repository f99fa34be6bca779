/*
 * Fills the seven day labels and the candlestick chart from the candle list of an
 * ExtendedForecastItem. setVariable stores the item, registers it in observable slot 0 and sets
 * bit 0x1. A whole-object change notification from the item sets the same bit through
 * onFieldChange. executeBindings takes and clears the flags under the lock. When the item bit or
 * the initial bit is set, it reads candles 0 to 6, writes each candle's day label into tempView1
 * to tempView7 in order, and hands the whole list to the chart.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.bindings.linear.ExtendedForecastItem;
import com.belmerix.weather.lib.widget.DailyTempsCandleSticksView;

import java.util.List;

public final class DailyTempsBindingImpl extends DailyTempsBinding {
    /**
     * All bits start set; the constructor's invalidateAll then replaces them with the initial bit
     * 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DailyTempsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots with no id map: slot 0 is the root card, slot 1 the chart and slots 2 to 8
        // the seven labels, in the order passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private DailyTempsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (DailyTempsCandleSticksView) bindings[1]
            );
        // initialize components
        this.candleSticks.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.tempView1.setTag(null);
        this.tempView2.setTag(null);
        this.tempView3.setTag(null);
        this.tempView4.setTag(null);
        this.tempView5.setTag(null);
        this.tempView6.setTag(null);
        this.tempView7.setTag(null);
        // set root
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x2 together with the item bit 0x1 forms the 0x3 mask that every step of
                // executeBindings tests, so the first pass fills every view even before an item is
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (6 == variableId) {
                ExtendedForecastItem Item = (ExtendedForecastItem) variable;
                // Registering before storing moves the change listener from any earlier item to
                // the new one; passing null removes it.
                updateRegistration(0, Item);
                this.mItem = Item;
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // notifyPropertyChanged tells observers of this binding about the new item, and
                // requestRebind schedules executeBindings.
                notifyPropertyChanged(6);
                super.requestRebind();
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        ExtendedForecastItem Item = (ExtendedForecastItem) object;
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one synchronized block means that a setVariable
            // running during the pass sets fresh bits and schedules another pass, so the change is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExtendedForecastItem Item = mItem;
        List<DailyTempsCandleSticksView.Datum> itemCandles = null;
        String Candles0DayLabel = null;
        String Candles1DayLabel = null;
        String Candles2DayLabel = null;
        String Candles3DayLabel = null;
        String Candles4DayLabel = null;
        String Candles5DayLabel = null;
        String Candles6DayLabel = null;
        DailyTempsCandleSticksView.Datum Candles0 = null;
        DailyTempsCandleSticksView.Datum Candles1 = null;
        DailyTempsCandleSticksView.Datum Candles2 = null;
        DailyTempsCandleSticksView.Datum Candles3 = null;
        DailyTempsCandleSticksView.Datum Candles4 = null;
        DailyTempsCandleSticksView.Datum Candles5 = null;
        DailyTempsCandleSticksView.Datum Candles6 = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // A null item leaves itemCandles null, so every label and the chart receive null.
            if (Item != null) {
                // read item.candles
                itemCandles = Item.getCandles();
            }


            // getFromList returns null for an index past the end of the list. A list of three
            // candles therefore fills tempView1 to tempView3 and sets tempView4 to tempView7 to
            // null text.
            if (itemCandles != null) {
                // read item.candles.get(0)
                Candles0 = ViewDataBinding.getFromList(itemCandles, 0);
                // read item.candles.get(1)
                Candles1 = ViewDataBinding.getFromList(itemCandles, 1);
                // read item.candles.get(2)
                Candles2 = ViewDataBinding.getFromList(itemCandles, 2);
                // read item.candles.get(3)
                Candles3 = ViewDataBinding.getFromList(itemCandles, 3);
                // read item.candles.get(4)
                Candles4 = ViewDataBinding.getFromList(itemCandles, 4);
                // read item.candles.get(5)
                Candles5 = ViewDataBinding.getFromList(itemCandles, 5);
                // read item.candles.get(6)
                Candles6 = ViewDataBinding.getFromList(itemCandles, 6);
            }


                // read item.candles.get(0).dayLabel
                Candles0DayLabel = Candles0 != null ? Candles0.getDayLabel() : null;
                // read item.candles.get(1).dayLabel
                Candles1DayLabel = Candles1 != null ? Candles1.getDayLabel() : null;
                // read item.candles.get(2).dayLabel
                Candles2DayLabel = Candles2 != null ? Candles2.getDayLabel() : null;
                // read item.candles.get(3).dayLabel
                Candles3DayLabel = Candles3 != null ? Candles3.getDayLabel() : null;
                // read item.candles.get(4).dayLabel
                Candles4DayLabel = Candles4 != null ? Candles4.getDayLabel() : null;
                // read item.candles.get(5).dayLabel
                Candles5DayLabel = Candles5 != null ? Candles5.getDayLabel() : null;
                // read item.candles.get(6).dayLabel
                Candles6DayLabel = Candles6 != null ? Candles6.getDayLabel() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Candle k goes to tempView k+1.
            TextViewBindingAdapter.setText(this.tempView1, Candles0DayLabel);
            TextViewBindingAdapter.setText(this.tempView2, Candles1DayLabel);
            TextViewBindingAdapter.setText(this.tempView3, Candles2DayLabel);
            TextViewBindingAdapter.setText(this.tempView4, Candles3DayLabel);
            TextViewBindingAdapter.setText(this.tempView5, Candles4DayLabel);
            TextViewBindingAdapter.setText(this.tempView6, Candles5DayLabel);
            TextViewBindingAdapter.setText(this.tempView7, Candles6DayLabel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DailyTempsCandleSticksView candleSticks = this.candleSticks;
            // checkNotNullParameter throws if the chart view is null, before setData runs.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(candleSticks, "<this>");
            // The chart receives the full list, including any entries past the seventh, or null
            // when there is no item or list; invalidate then asks it to redraw.
            candleSticks.setData(itemCandles);
            candleSticks.invalidate();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
