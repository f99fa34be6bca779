/*
 * Binds one saved location's forecast into a card: the location name with the part before its
 * first comma styled, the current temperature as an int with a degree sign, a condition icon, and
 * click handling. setVariable stores the item, listener or temperature, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views tied to them. The item is also registered as observable slot 0, so a change it
 * reports dirties the card again.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.api.model.DataPoint;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.api.model.param.WeatherCondition;
import com.belmerix.weather.lib.activity.ForecastListener;
import com.belmerix.weather.lib.activity.ForecastLocationItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.generated.callback.LongClickCallback;
import com.belmerix.weather.lib.model.ForecastLocation;
import com.belmerix.weather.lib.text.style.TypefaceColorSpan;
import com.belmerix.weather.lib.util.WeatherMappings;

import java.util.List;

public final class ForecastCardBinding extends BaseForecastCardBinding implements ClickCallback.ClickListener, LongClickCallback.LongClickListener {
    @NonNull
    public final MaterialCardView card;
    /**
     * Built in the constructor with this binding as its ClickListener and source id 1; it is
     * attached to the card on a full rebind.
     */
    @Nullable
    public final ClickCallback clickListener;
    /**
     * Bit 1 marks the item, 2 the listener, 4 the temperature and 8 a full rebind; every read and
     * write happens inside synchronized(this).
     */
    public long dirtyFlags;
    @Nullable
    public final LongClickCallback longClickListener;

    public ForecastCardBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Four slots: the card, name text, temperature text and icon sit at indices 0 to 3, which
        // the private constructor reads.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    // The views are mapped once so they can be handed to the super constructor.
    private ForecastCardBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view, Object[] bindings) {
        super(dataBindingComponent, view, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        // Every bit starts dirty until invalidateAll replaces the value with 8.
        this.dirtyFlags = -1;
        this.conditionIcon.setTag(null);
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.nameText.setTag(null);
        this.tempText.setTag(null);
        setRootTag(view);
        // Both callbacks are created before invalidateAll so that the full rebind it requests
        // finds them set.
        this.clickListener = new ClickCallback(this, 1);
        this.longClickListener = new LongClickCallback(this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 8 replaces any pending bits, but 8 passes both masks that executeBindings
            // checks (9 and 8), so all views and both listeners are refreshed.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids: 6 is the forecast item, 5 the listener and 7 the temperature; any other id
        // returns false, telling the caller it is not bound here.
        if (6 == variableId) {
            ForecastLocationItem forecastLocationItem = (ForecastLocationItem) variable;
            // Registering the item in slot 0 routes its change notifications to onFieldChange with
            // localFieldId 0.
            updateRegistration(0, forecastLocationItem);
            this.forecastItem = forecastLocationItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            this.forecastViewModel = (ForecastListener) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 != variableId) {
            return false;
        } else {
            this.temperature = (Integer) variable;
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Slot 0 is the only registered slot, so any other slot is ignored.
        return onChangeForecastItem((ForecastLocationItem) object, fieldId);
    }

    private boolean onChangeForecastItem(ForecastLocationItem forecastLocationItem, int fieldId) {
        // Field id 0 is data binding's id for all properties; a change to any single property
        // returns false and leaves the card as it is.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Returning true makes ViewDataBinding schedule a rebind for the dirty item bit.
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForecastLocationItem forecastLocationItem = this.forecastItem;
        Integer iconRes = null;
        SpannableString locationName = null;
        int icon = 0;
        // 9 is item bit 1 plus full-rebind bit 8. For example, after invalidateAll the flags are 8
        // and 9 & 8 = 8, so the views are bound; after only the temperature is set the flags are
        // 4, 9 & 4 = 0, and no view changes.
        long changed = 9 & dirtyFlags;
        String temperatureText;
        if (changed != 0) {
            if (forecastLocationItem != null) {
                Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
                Object[] formatArgs = new Object[1];
                OneCallForecast forecast = forecastLocationItem.getForecast();
                DataPoint currentData;
                Double currentTemperature;
                String temperatureValue;
                // A null at any step from forecast to current data to temperature falls back to
                // "-", so a location with no forecast yet shows "-°".
                if (forecast == null || (currentData = forecast.getCurrentData()) == null
                        || (currentTemperature = currentData.getTemperature()) == null
                        || (temperatureValue = Integer.valueOf(com.facebook.internal.e_2.s(currentTemperature.doubleValue())).toString()) == null) {
                    temperatureValue = "-";
                }
                formatArgs[0] = temperatureValue;
                temperatureText = String.format("%s°", formatArgs);
                Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
                OneCallForecast forecast2 = forecastLocationItem.getForecast();
                if (forecast2 != null) {
                    DataPoint currentData2 = forecast2.getCurrentData();
                    if (currentData2 != null) {
                        List<WeatherCondition> weatherList = currentData2.getWeatherList();
                        if (weatherList != null) {
                            // Only the first listed condition chooses the icon; an empty or
                            // missing list leaves iconRes null.
                            WeatherCondition weatherCondition = kotlin.collections.CollectionsKt.firstOrNull(weatherList);
                            if (weatherCondition != null) {
                                WeatherMappings weatherMappings = WeatherMappings.INSTANCE;
                                Integer conditionId = weatherCondition.getConditionId();
                                // A missing condition id is passed as 0, together with the icon
                                // code.
                                iconRes = weatherMappings.iconForCondition(conditionId != null ? conditionId.intValue() : 0, weatherCondition.getIconCode());
                            }
                        }
                    }
                }
                Context context = getRoot().getContext();
                Intrinsics.checkNotNullParameter(context, "context");
                String abbreviatedLocationName = WeatherMappings.INSTANCE.abbreviateStates(forecastLocationItem.getForecastLocation().getName());
                // A null abbreviated name becomes an empty string, so the SpannableString always
                // has text.
                String locationText = abbreviatedLocationName == null ? "" : abbreviatedLocationName;
                locationName = new SpannableString(locationText);
                // Highlight the part of the name before the first comma
                if (kotlin.text.StringsKt.indexOf(locationName, ',', 0, false) >= 0) {
                    // The span runs from 0 up to the comma index, so for "Austin, TX" only
                    // "Austin" gets the bold typeface and the color; a name without a comma gets
                    // no span.
                    int color = com.facebook.appevents.aam.b_2.C(context);
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
                    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the start joins the
                    // span, while text inserted at its end does not.
                    locationName.setSpan(new TypefaceColorSpan(color, typeface), 0, kotlin.text.StringsKt.indexOf(locationName, ',', 0, false), 17);
                }
            } else {
                // With no item both texts are cleared, and the icon stays at 0.
                temperatureText = null;
                locationName = null;
            }
            // safeUnbox turns a null iconRes into 0, so a missing condition gives resource id 0.
            icon = ViewDataBinding.safeUnbox(iconRes);
        } else {
            temperatureText = null;
        }
        if (changed != 0) {
            this.conditionIcon.setImageResource(icon);
            TextViewBindingAdapter.setText(this.nameText, locationName);
            TextViewBindingAdapter.setText(this.tempText, temperatureText);
        }
        // Bit 8 comes from invalidateAll, so the listeners are attached on a full rebind and not
        // on each data change.
        if ((dirtyFlags & 8) != 0) {
            this.card.setOnClickListener(this.clickListener);
            this.card.setOnLongClickListener(this.longClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ForecastListener forecastListener = this.forecastViewModel;
        Integer temperature = this.temperature;
        ForecastLocationItem forecastLocationItem = this.forecastItem;
        // A tap does nothing unless both the listener and the item are set.
        if (forecastListener != null && forecastLocationItem != null) {
            ForecastLocation forecastLocation = forecastLocationItem.getForecastLocation();
            // Precondition: the temperature variable must be set before a tap reaches this line,
            // because unboxing a null Integer throws NullPointerException.
            temperature.intValue();
            forecastListener.onForecastClick(forecastLocation);
        }
    }

    @Override
    public final boolean onLongClick(int sourceId, View view) {
        // Same guards as onClick: no listener or no item means the press is not handled.
        ForecastListener forecastListener = this.forecastViewModel;
        ForecastLocationItem forecastLocationItem = this.forecastItem;
        if (forecastListener != null && forecastLocationItem != null) {
            // The listener's return value decides whether the long press counts as consumed.
            return forecastListener.onForecastLongClick(view, forecastLocationItem.getForecastLocation());
        }
        return false;
    }
}
