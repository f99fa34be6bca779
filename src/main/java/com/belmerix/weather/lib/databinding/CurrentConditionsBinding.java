/*
 * Binds one day of a forecast list. It turns a DailyForecastItem into condition text, an icon,
 * date and day labels, temperatures, precipitation, humidity and a wind line with an inline
 * compass image. setVariable stores the item, the position or the position listener, sets that
 * value's dirty bit and requests a rebind. The item is also registered, so its observable changes
 * arrive through onFieldChange. executeBindings takes a snapshot of the bits, clears them under
 * the lock, and recomputes and applies every value only when the item bit or the all bit is set.
 * The item's active state decides whether the card shows and whether the row accepts clicks; a
 * click reports this binding's position to the listener.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.app.weather.radar.R;
import com.belmerix.launcher3.util.TextFormatter;
import com.belmerix.weather.api.core.Units;
import com.belmerix.weather.api.model.param.FeelsLike;
import com.belmerix.weather.api.model.param.Temp;
import com.belmerix.weather.api.model.param.WeatherCondition;
import com.belmerix.weather.lib.activity.bindings.PositionListener;
import com.belmerix.weather.lib.activity.bindings.linear.DailyForecastItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.util.WeatherMappings;
import com.belmerix.weather.lib.view.CardCapView;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The day, date, condition, temperature, humidity, wind, icon and card views come from
 * CurrentConditionsBindingBase through its constructor.
 */
public final class CurrentConditionsBinding extends CurrentConditionsBindingBase implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // These eight views have no binding expressions, so mapBindings finds them by view id and
        // places them at indexes 14 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_guide, 14);
        sViewsWithIds.put(R.id.temperature_guide, 15);
        sViewsWithIds.put(R.id.temperature_feels_like_label, 16);
        sViewsWithIds.put(R.id.precipitation_label, 17);
        sViewsWithIds.put(R.id.wind_label, 18);
        sViewsWithIds.put(R.id.humidity_label, 19);
        sViewsWithIds.put(R.id.values_guide, 20);
        sViewsWithIds.put(R.id.precipitation, 21);
    }

    // bit 0: item, bit 1: position, bit 2: positionListener, bit 3: all
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout forecastContainer;
    @NonNull
    public final TextView summaryLabel;
    @NonNull
    public final ConstraintLayout conditionsLayout;
    @Nullable
    public final ClickCallback clickCallback;

    public CurrentConditionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views must be mapped before the super call, so they are mapped inside the this(...)
        // argument and passed on as an array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private CurrentConditionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Indexes 3 to 10, 12 and 13 go to the base class. Index 0 is the root, and indexes 1, 2
        // and 11 are kept here as the container, the conditions layout and the summary label.
        super(bindingComponent, root,
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (ConstraintLayout) bindings[9],
                (TextView) bindings[13],
                (ImageView) bindings[5],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[12]);
        final TextView humidityLabel = (TextView) bindings[19];
        final Guideline iconGuide = (Guideline) bindings[14];
        final LinearLayout precipitationLayout = (LinearLayout) bindings[21];
        final TextView precipitationLabel = (TextView) bindings[17];
        final TextView feelsLikeLabel = (TextView) bindings[16];
        final Guideline temperatureGuide = (Guideline) bindings[15];
        final Guideline valuesGuide = (Guideline) bindings[20];
        final TextView windLabel = (TextView) bindings[18];
        this.conditionView.setTag(null);
        this.dateView.setTag(null);
        this.dayView.setTag(null);
        this.card.setTag(null);
        this.humidityView.setTag(null);
        this.iconView.setTag(null);
        final CardCapView root0 = (CardCapView) bindings[0];
        root0.setTag(null);
        this.forecastContainer = (LinearLayout) bindings[1];
        this.forecastContainer.setTag(null);
        this.summaryLabel = (TextView) bindings[11];
        this.summaryLabel.setTag(null);
        this.conditionsLayout = (ConstraintLayout) bindings[2];
        this.conditionsLayout.setTag(null);
        this.feelsLikeView.setTag(null);
        this.maxTempView.setTag(null);
        this.minTempView.setTag(null);
        this.windView.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick as sourceId.
        clickCallback = new ClickCallback(this, 1);
        // Sets only the all bit, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen under the lock, so a bit set by a concurrent setter is
        // processed on the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DailyForecastItem item = this.item;

        // 0x9 is the item (bit 0) or all (bit 3). A change to only the position or the listener
        // skips this block and leaves the views as they were.
        long valid = dirtyFlags & 0x9L;
        String humidity;
        String temperatureMin;
        int showDividers;
        SpannableString wind;
        String date;
        String temperatureMax;
        String precipitation;
        String condition;
        boolean clickable;
        String feelsLike;
        int cardVisibility;
        String dayText;
        int icon;
        if (valid != 0) {
            Integer iconRes;
            boolean selected;
            int index;
            if (item != null) {
                // The condition text, the condition id and the icon code all come from the first
                // entry of the weather list. A null or empty list gives empty text, id 0 and a
                // null icon code.
                List<WeatherCondition> conditions = item.getForecast().getWeatherList();
                WeatherCondition firstCondition;
                String description;
                if (conditions != null && (firstCondition = CollectionsKt.firstOrNull(conditions)) != null
                        && (description = firstCondition.getMoreInfo()) != null) {
                    condition = TextFormatter.capitalize(description);
                } else {
                    condition = null;
                }
                if (condition == null) {
                    condition = "";
                }
                WeatherMappings mappings = WeatherMappings.INSTANCE;
                List<WeatherCondition> idConditions = item.getForecast().getWeatherList();
                WeatherCondition idCondition;
                Integer conditionId;
                int id;
                if (idConditions != null && (idCondition = CollectionsKt.firstOrNull(idConditions)) != null
                        && (conditionId = idCondition.getConditionId()) != null) {
                    id = conditionId;
                } else {
                    id = 0;
                }
                List<WeatherCondition> iconConditions = item.getForecast().getWeatherList();
                WeatherCondition iconCondition;
                String iconCode;
                if (iconConditions != null && (iconCondition = CollectionsKt.firstOrNull(iconConditions)) != null) {
                    iconCode = iconCondition.getIconCode();
                } else {
                    iconCode = null;
                }
                // iconForCondition receives both the numeric id and the icon code. A null result
                // becomes resource 0 through safeUnbox further down.
                iconRes = mappings.iconForCondition(id, iconCode);
                Date forecastDate = item.getForecast().getDate();
                if (forecastDate != null) {
                    // The date and day labels format the same forecast date with the item's two
                    // formats; a null date gives empty strings.
                    date = item.getDateFormat().format(forecastDate);
                } else {
                    date = null;
                }
                if (date == null) {
                    date = "";
                }
                Date dayDate = item.getForecast().getDate();
                if (dayDate != null) {
                    dayText = item.getDayFormat().format(dayDate);
                } else {
                    dayText = null;
                }
                if (dayText == null) {
                    dayText = "";
                }
                StringBuilder precipitationBuilder = new StringBuilder();
                // The probability is multiplied by 100 before conversion; a null probability shows
                // "-%".
                Double pop = item.getForecast().getPrecipitationProbability();
                String popText;
                if (pop == null || (popText = Integer.valueOf(
                        com.facebook.internal.e_2.s(pop.doubleValue() * 100)).toString()) == null) {
                    popText = "-";
                }
                precipitation = precipitationBuilder.append(popText).append('%').toString();
                Context context = getRoot().getContext();
                StringBuilder windBuilder = new StringBuilder();
                Number windSpeed = item.getForecast().getWindSpeed();
                // The speed prints with one decimal in the default locale, or as 0 when missing,
                // followed by a space; a speed of 3.0 gives "3.0 ".
                StringBuilder speedBuilder = windBuilder.append(windSpeed != null
                        ? (Object) String.format("%.1f", Double.valueOf(windSpeed.doubleValue()))
                        : (Object) Integer.valueOf(0)).append(' ');
                // A stored pref_weatherUnits value of "us", which is also the default, selects
                // IMPERIAL; any other value selects METRIC.
                Units units = "us".equals(
                        com.facebook.appevents.internal.e_2.d0(context).getString("pref_weatherUnits", "us"))
                        ? Units.IMPERIAL : Units.METRIC;
                String speedUnit;
                // Only METRIC maps to m/s; IMPERIAL falls through to mph.
                switch (units) {
                    case METRIC:
                        speedUnit = "m/s";
                        break;
                    default:
                        speedUnit = "mph";
                        break;
                }
                // "{i}" is replaced by a compass icon below
                StringBuilder unitBuilder = speedBuilder.append(speedUnit).append(" {i} ");
                Number windDeg = item.getForecast().getWindDegree();
                // A null wind degree prints "-" in place of the compass direction.
                String windText = unitBuilder
                        .append(windDeg != null ? mappings.compassDirection(Double.valueOf(windDeg.doubleValue())) : "-")
                        .toString();
                wind = new SpannableString(windText);
                // The compass drawable is tinted, given equal width and height from the same call
                // on 16, and drawn at alpha 128, about half of the full 255.
                Drawable compass = ContextCompat.getDrawable(context, R.drawable.ic_compass_black_24dp);
                DrawableCompat.setTint(compass, com.facebook.appevents.aam.b_2.E(context));
                compass.setBounds(0, 0, com.facebook.internal.e_2.f(Integer.valueOf(16)),
                        com.facebook.internal.e_2.f(Integer.valueOf(16)));
                compass.setAlpha(128);
                // The placeholder is searched for after the text is built, so its position depends
                // on the speed and unit text. Example: "3.0 m/s {i} " puts it at index 8, and the
                // span covers 8 to 11.
                int iconStart = StringsKt.indexOf(wind, "{i}", 0, false);
                // The ImageSpan draws the icon over the three characters "{i}". It is aligned to
                // the bottom (0), and flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                wind.setSpan(new ImageSpan(compass, 0), iconStart, iconStart + 3, 17);
                StringBuilder minBuilder = new StringBuilder();
                Temp minTemp = item.getForecast().getTempData();
                Double minValue;
                String minText;
                // The minimum, maximum and feels-like temperatures and the humidity follow one
                // pattern: any null along the chain prints "-", then a degree sign or a percent
                // sign is added. Example: missing temp data gives "-°".
                if (minTemp == null || (minValue = minTemp.getTempMin()) == null || (minText = Integer.valueOf(
                        com.facebook.internal.e_2.s(minValue.doubleValue())).toString()) == null) {
                    minText = "-";
                }
                temperatureMin = minBuilder.append(minText).append('\u00b0').toString();
                selected = item.isActive();
                StringBuilder feelsLikeBuilder = new StringBuilder();
                FeelsLike feelsLikeTemp = item.getForecast().getFeelsLikeData();
                Double feelsLikeValue;
                String feelsLikeText;
                if (feelsLikeTemp == null || (feelsLikeValue = feelsLikeTemp.getTempDay()) == null
                        || (feelsLikeText = Integer.valueOf(
                        com.facebook.internal.e_2.s(feelsLikeValue.doubleValue())).toString()) == null) {
                    feelsLikeText = "-";
                }
                feelsLike = feelsLikeBuilder.append(feelsLikeText).append('\u00b0').toString();
                StringBuilder maxBuilder = new StringBuilder();
                Temp maxTemp = item.getForecast().getTempData();
                Double maxValue;
                String maxText;
                if (maxTemp == null || (maxValue = maxTemp.getTempMax()) == null || (maxText = Integer.valueOf(
                        com.facebook.internal.e_2.s(maxValue.doubleValue())).toString()) == null) {
                    maxText = "-";
                }
                temperatureMax = maxBuilder.append(maxText).append('\u00b0').toString();
                StringBuilder humidityBuilder = new StringBuilder();
                Double humidityValue = item.getForecast().getHumidity();
                String humidityText;
                if (humidityValue == null || (humidityText = Integer.valueOf(
                        com.facebook.internal.e_2.s(humidityValue.doubleValue())).toString()) == null) {
                    humidityText = "-";
                }
                humidity = humidityBuilder.append(humidityText).append('%').toString();
                index = item.getIndex();
            } else {
                // A null item still reaches the apply step. Every text is cleared, index 0 counts
                // as the first item, and selected stays false, so the card is hidden and the row
                // stays clickable.
                index = 0;
                dayText = null;
                precipitation = null;
                temperatureMin = null;
                wind = null;
                temperatureMax = null;
                humidity = null;
                selected = false;
                iconRes = null;
                feelsLike = null;
                condition = null;
                date = null;
            }
            if (valid != 0) {
                dirtyFlags |= selected ? 0x20L : 0x10L;
            }
            // safeUnbox turns a null icon resource into 0.
            icon = ViewDataBinding.safeUnbox(iconRes);
            clickable = !selected;
            // 0 is View.VISIBLE and 8 is View.GONE, so only the active day shows its card, and
            // that row takes no clicks.
            cardVisibility = selected ? 0 : 8;
            // the first item shows no dividers
            boolean firstItem = index == 0;
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= firstItem ? 0x80L : 0x40L;
            }
            // 1 is LinearLayout.SHOW_DIVIDER_BEGINNING and 0 is SHOW_DIVIDER_NONE, so each item
            // after the first draws a divider at its start.
            showDividers = firstItem ? 0 : 1;
        } else {
            // These values only give the locals an assignment; the apply step below is skipped on
            // this path.
            temperatureMin = null;
            humidity = null;
            wind = null;
            dayText = null;
            feelsLike = null;
            date = null;
            clickable = false;
            icon = 0;
            cardVisibility = 0;
            temperatureMax = null;
            precipitation = null;
            condition = null;
            showDividers = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.conditionView, condition);
            TextViewBindingAdapter.setText(this.dateView, date);
            TextViewBindingAdapter.setText(this.dayView, dayText);
            this.card.setVisibility(cardVisibility);
            TextViewBindingAdapter.setText(this.humidityView, humidity);
            this.iconView.setImageResource(icon);
            // The summary label shows the precipitation text.
            TextViewBindingAdapter.setText(this.summaryLabel, precipitation);
            // setOnClick sets the listener and also sets the layout's clickable state to the
            // computed value.
            ViewBindingAdapter.setOnClick(this.conditionsLayout, clickCallback, clickable);
            TextViewBindingAdapter.setText(this.feelsLikeView, feelsLike);
            TextViewBindingAdapter.setText(this.maxTempView, temperatureMax);
            TextViewBindingAdapter.setText(this.minTempView, temperatureMin);
            TextViewBindingAdapter.setText(this.windView, wind);
            // setShowDividers exists only from API 11, hence the check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.forecastContainer.setShowDividers(showDividers);
            }
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        PositionListener positionListener = this.positionListener;
        Integer position = this.position;
        DailyForecastItem item = this.item;
        // A click needs both a listener and an item. The position is passed as the raw Integer and
        // can be null.
        if (positionListener != null && item != null) {
            positionListener.setPosition(position);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending means any bit is set, including the all bit left by invalidateAll, until
        // executeBindings resets the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Overwriting with the all bit alone is enough, because it makes every branch in
        // executeBindings run.
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item registered in setVariable; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((DailyForecastItem) object, fieldId);
        }
        return false;
    }

    /**
     * Ids 7, 6 and 5 select the position, the item and the listener. Each sets bit 1, 0 or 2,
     * notifies observers and requests a rebind. Any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.position = (Integer) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else if (6 == variableId) {
            DailyForecastItem item = (DailyForecastItem) variable;
            // Registering in slot 0 moves observation to the new item, so its changes come back
            // through onFieldChange.
            updateRegistration(0, item);
            this.item = item;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            this.positionListener = (PositionListener) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only a whole-object change (BR._all) marks the item dirty and returns true, which makes the
     * framework schedule a rebind.
     */
    private boolean onChangeItem(DailyForecastItem Item, int fieldId) {
        if (fieldId == com.belmerix.weather.lib.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
