/*
 * Binds a HeaderItem and a WeatherActionListener onto the current-conditions header: location,
 * condition text and icon, high and low temperature, wind speed and gust, and an optional promo
 * card. Each setter records which input changed as a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and writes only the
 * affected values to the views. Click and text callbacks are attached once, on a full rebind, and
 * look up mListener or the promo action only when an event arrives.
 */
package com.belmerix.weather.lib.databinding;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.linear.HeaderItem;
import com.belmerix.weather.lib.generated.callback.ClickListener;
import com.belmerix.weather.lib.generated.callback.TextWatcherCallback;
import com.belmerix.weather.lib.view.IconTextLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements both callback listener interfaces so that the generated click and text-watcher
 * callbacks route back here, told apart by their source id.
 */
public final class ForecastSummaryBindingImpl extends TemperatureDetailBinding implements TextWatcherCallback.Listener, ClickListener.Listener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView mboundView11;
    @NonNull
    public final MaterialCardView mboundView2;
    @Nullable
    public final TextWatcherCallback mcallback18;
    @Nullable
    public final ClickListener mboundView71;
    @Nullable
    public final ClickListener mboundView91;
    @Nullable
    public final ClickListener mboundView81;
    @Nullable
    public final ClickListener mboundView61;
    /**
     * Bit 1 means the item changed, bit 2 the listener, and bit 8 a full rebind. It is read and
     * written only under synchronized(this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.temperature_feels_like_layout, 13);
        sViewsWithIds.put(R.id.temperature_max_layout, 14);
        sViewsWithIds.put(R.id.temperature_min_layout, 15);
        sViewsWithIds.put(R.id.temperatures_barrier, 16);
        sViewsWithIds.put(com.app.weather.radar.R.id.spacer, 17);
    }

    public ForecastSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills 18 slots, which the private constructor unpacks by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ForecastSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the layout's indexing: for example, slot 12 is the add-location
        // layout and slot 1 is the share button. A mismatch would cast or bind the wrong view.
        super(bindingComponent, root, (IconTextLayout) bindings[12], (TextView) bindings[10], (TextView) bindings[4], (ImageView) bindings[2], (IconTextLayout) bindings[11], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        // Every bit starts set until invalidateAll narrows the flags to the full-rebind bit.
        this.mDirtyFlags = -1;
        // Clears the binding tags that mapBindings used to locate each view.
        this.addLocationLayout.setTag(null);
        this.addLocationText.setTag(null);
        this.conditionText.setTag(null);
        this.conditionIcon.setTag(null);
        this.locationLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView11 = (TextView) bindings[5];
        this.mboundView11.setTag(null);
        this.mboundView2 = (MaterialCardView) bindings[9];
        this.mboundView2.setTag(null);
        this.shareButton.setTag(null);
        this.highTemperatureView.setTag(null);
        this.lowTemperatureView.setTag(null);
        this.windSpeedView.setTag(null);
        this.windGustView.setTag(null);
        setRootTag(root);
        this.mcallback18 = new TextWatcherCallback(this);
        this.mboundView71 = new ClickListener(this, 1);
        this.mboundView91 = new ClickListener(this, 5);
        this.mboundView81 = new ClickListener(this, 2);
        this.mboundView61 = new ClickListener(this, 4);
        // Schedules the first pass, which attaches the callbacks and writes the initial values.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because masks 8 and 9 in executeBindings already
            // cover every view update.
            this.mDirtyFlags = 8;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 5, 6 or 7, telling the caller that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        if (6 == variableId) {
            HeaderItem linearItem = (HeaderItem) variable;
            // Moves observation in local field slot 0 to the new item, so that its later property
            // changes arrive in onFieldChange with localFieldId 0.
            updateRegistration(0, linearItem);
            this.mLinearItem = linearItem;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            // Bit 2 is never tested in executeBindings, because the click callbacks read mListener
            // at click time.
            this.mListener = (WeatherActionListener) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 != variableId) {
            variableSet = false;
        } else {
            Integer humidity = (Integer) variable;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                HeaderItem linearItem = (HeaderItem) object;
                // Only field id 0, which is an all-properties notification, dirties the item. Any
                // other field id is reported as unhandled.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeaderItem linearItem = this.mLinearItem;
        // 9 is the item bit (1) OR the full-rebind bit (8).
        long itemDirty = dirtyFlags & 9L;
        String condition;
        String highTemperatureText;
        String lowTemperatureText;
        String locationName;
        int iconRes;
        int promoColor;
        Drawable promoIcon;
        String promoText;
        int promoVisibility;
        String windGustText;
        String windSpeedText;
        if (itemDirty != 0L) {
            Integer iconResBoxed;
            HeaderItem.PromoMessage promoMessage;
            // A null item leaves every text null and every number 0, so the views are cleared
            // rather than keeping stale data.
            if (linearItem != null) {
                iconResBoxed = linearItem.getTemperature();
                promoMessage = linearItem.getPromoMessage();
                condition = linearItem.getConditionText();
                highTemperatureText = linearItem.getHighTemperatureText();
                windGustText = linearItem.getWindGustText();
                windSpeedText = linearItem.getWindSpeedText();
                lowTemperatureText = linearItem.getLowTemperatureText();
                locationName = linearItem.getLocationName();
            } else {
                locationName = null;
                lowTemperatureText = null;
                iconResBoxed = null;
                promoMessage = null;
                windSpeedText = null;
                condition = null;
                highTemperatureText = null;
                windGustText = null;
            }
            // safeUnbox turns a null Integer into 0, and that int is later passed to
            // setImageResource.
            iconRes = ViewDataBinding.safeUnbox(iconResBoxed);
            boolean hasPromo = promoMessage != null;
            if (itemDirty != 0L) {
                dirtyFlags |= hasPromo ? 32L : 16L;
            }
            if (promoMessage != null) {
                promoColor = promoMessage.getColor();
                promoIcon = promoMessage.getIcon();
                promoText = promoMessage.getText();
            } else {
                promoText = null;
                promoIcon = null;
                promoColor = 0;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the card shows only when a promo message
            // exists.
            promoVisibility = hasPromo ? 0 : 8;
        } else {
            // These defaults are never written, because the block that writes them uses the same
            // mask as itemDirty.
            locationName = null;
            lowTemperatureText = null;
            iconRes = 0;
            promoVisibility = 0;
            promoText = null;
            windSpeedText = null;
            promoIcon = null;
            promoColor = 0;
            condition = null;
            highTemperatureText = null;
            windGustText = null;
        }
        // Only the full-rebind bit reattaches the callbacks and the label, so ordinary item
        // updates skip this work.
        if ((dirtyFlags & 8L) != 0L) {
            this.addLocationLayout.setOnClickListener(this.mboundView91);
            // The watcher is passed only as the after-change callback; the before-change and
            // on-change slots are null.
            TextViewBindingAdapter.setTextWatcher(this.addLocationText, null, null, this.mcallback18, null);
            this.locationLayout.setOnClickListener(this.mboundView61);
            TextView textView = this.mboundView11;
            // The label comes from resources with a colon appended, so it follows the device
            // locale.
            TextViewBindingAdapter.setText(textView, textView.getResources().getString(R.string.currently_feels_like_label) + ":");
            this.mboundView2.setOnClickListener(this.mboundView81);
            this.shareButton.setOnClickListener(this.mboundView71);
        }
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.addLocationText, promoIcon);
            TextViewBindingAdapter.setText(this.addLocationText, promoText);
            TextViewBindingAdapter.setText(this.conditionText, condition);
            this.conditionIcon.setImageResource(iconRes);
            IconTextLayout locationLayout = this.locationLayout;
            // IconTextLayout has no text setter here, so the text goes to its inner TextView.
            locationLayout.getTextView().setText(locationName);
            this.mboundView2.setVisibility(promoVisibility);
            // The colour falls to 0 when there is no promo, while the card is GONE at that point.
            this.mboundView2.setCardBackgroundColor(promoColor);
            TextViewBindingAdapter.setText(this.highTemperatureView, highTemperatureText);
            TextViewBindingAdapter.setText(this.lowTemperatureView, lowTemperatureText);
            TextViewBindingAdapter.setText(this.windSpeedView, windSpeedText);
            TextViewBindingAdapter.setText(this.windGustView, windGustText);
            // The condition text doubles as the icon's accessibility description on API 4 and up.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.conditionIcon.setContentDescription(condition);
            }
        }
    }

    @Override
    public final void afterTextChanged(int sourceId, Editable callbackArg_0) {
        // The add-location text carries no text expression, so an edit there changes nothing.
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each branch does nothing when the listener or promo action is null, so clicks before
        // binding are dropped.
        if (sourceId == 1) {
            WeatherActionListener Listener = this.mListener;
            if (Listener != null) {
                Listener.onShareForecast(callbackArg_0);
            }
        } else if (sourceId == 2) {
            // Reads the item at click time, so the click runs the action of whichever promo is
            // currently bound.
            HeaderItem linearItem = this.mLinearItem;
            if (linearItem != null) {
                HeaderItem.PromoMessage promoMessage = linearItem.getPromoMessage();
                if (promoMessage != null) {
                    Function0<Unit> action = promoMessage.getAction();
                    if (action != null) {
                        action.invoke();
                    }
                }
            }
        } else if (sourceId == 4) {
            WeatherActionListener Listener = this.mListener;
            if (Listener != null) {
                Listener.onChangeLocation(callbackArg_0);
            }
        } else if (sourceId == 5) {
            WeatherActionListener Listener = this.mListener;
            if (Listener != null) {
                Listener.onAddLocation(callbackArg_0);
            }
        }
    }
}
