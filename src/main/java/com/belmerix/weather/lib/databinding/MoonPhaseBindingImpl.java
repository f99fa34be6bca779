/*
 * Fills a moon-details card from a bound item. The item's phase angle drives the age, the days
 * until the next new and full moon, the phase name and the phase icon. The zodiac sign is chosen
 * from a lunar longitude that is computed from the current UTC clock time with a long series of
 * sine terms. Illumination, distance and moonrise/moonset text come from the item's own values and
 * formatters. setVariable and invalidateAll set bits in mDirtyFlags, and executeBindings later
 * reads and clears those bits under the instance lock before it rebuilds every view in one pass.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.bindings.linear.MoonDetailsItem;
import com.belmerix.weather.lib.ext.InchValue;
import com.belmerix.weather.lib.ext.RawValue;
import com.belmerix.weather.lib.ext.UnitValue;
import com.belmerix.weather.lib.util.WeatherMappings;

import java.text.Format;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class MoonPhaseBindingImpl extends MoonPhaseBinding  {

    /**
     * Maps view ids to binding-array slots 11 to 21, so that mapBindings also collects the labels,
     * barriers and guide; these views are never bound after construction.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moonrise_label, 11);
        sViewsWithIds.put(R.id.moonset_label, 12);
        sViewsWithIds.put(R.id.image_barrier_start, 13);
        sViewsWithIds.put(R.id.next_full_label, 14);
        sViewsWithIds.put(R.id.next_new_label, 15);
        sViewsWithIds.put(R.id.image_barrier_end, 16);
        sViewsWithIds.put(R.id.center_guide, 17);
        sViewsWithIds.put(R.id.moon_age_label, 18);
        sViewsWithIds.put(R.id.moon_distance_label, 19);
        sViewsWithIds.put(R.id.moon_illumination_label, 20);
        sViewsWithIds.put(R.id.moon_zodiac_label, 21);
    }
    // views
    @NonNull
    public final ImageView moonImage;

    /**
     * Passes 22 slots, indices 0 to 21, to mapBindings; indices 0 to 10 are the bound views and 11
     * to 21 come from sViewsWithIds.
     */
    public MoonPhaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the root card and slot 4 is the moon image; the other bound slots are handed to
     * the superclass constructor in the order it expects.
     */
    private MoonPhaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        // Clearing the tags that mapBindings read keeps those views from being matched again as
        // binding targets.
        this.ageView.setTag(null);
        this.distanceView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.illuminationView.setTag(null);
        this.moonImage = (ImageView) bindings[4];
        this.moonImage.setTag(null);
        this.moonsetView.setTag(null);
        this.moonriseView.setTag(null);
        this.nextFullView.setTag(null);
        this.nextNewView.setTag(null);
        this.phaseNameView.setTag(null);
        this.zodiacView.setTag(null);
        // invalidateAll must run last, after every view field is set, so that the first
        // executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 0x2 and drops any other pending bits; since executeBindings treats 0x1 and
     * 0x2 alike, nothing is lost.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, which is still the case when invalidateAll or
     * setVariable has run and executeBindings has not.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 6 is accepted; any other id returns false and leaves the item and the flags
     * unchanged. A value that is not a MoonDetailsItem fails in the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the item variable
        if (6 == variableId) {
            this.item = (MoonDetailsItem) variable;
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

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives during binding sets new
     * bits and schedules another pass instead of being wiped.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoonDetailsItem item = this.item;
        String zodiacText;
        String moonsetText;
        String phaseName;
        String nextFullText;
        String nextNewText;
        int phaseIcon;
        String illuminationText;
        String distanceText;
        String moonriseText;
        String ageText;

        // Values are computed only when flag 0x1 or 0x2 is set and an item exists; otherwise the
        // else branch blanks every view.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // Days in one full phase cycle; multiplying the phase angle by this and dividing by
            // 360 turns degrees into days.
            double synodicMonth = 29.530588f;
            // Adding 180 moves the phase from -180..180 to 0..360; a phase of 0 gives 180 × 29.53
            // / 360 ≈ 14.77, shown as "14.8 days", and -180 gives "0.0 days".
            ageText = String.format("%.1f days", (item.getSunTimes().getPhase() + 180.0) * synodicMonth / 360.0);

            Format numberFormat = item.getNumberFormat();
            Double moonDistance = item.getMoonTimes().getDistance();
            UnitValue distance = new RawValue(moonDistance, 1);
            distanceText = numberFormat.format(Integer.valueOf(new InchValue(Float.valueOf(distance.value.floatValue() / 1.609f),
                    1).intValue())) + " mi";

            // Days left in the cycle after the age; at phase -180 this is 29.53 % 29.53 = 0, and
            // at phase 0 it is about 14.8.
            nextNewText = String.format("%.1f days", (synodicMonth - (item.getSunTimes().getPhase() + 180.0) * synodicMonth / 360.0) % synodicMonth);

            WeatherMappings weatherMappings = WeatherMappings.INSTANCE;
            double phase = item.getSunTimes().getPhase();
            phaseIcon = R.drawable.ic_moon_waxing_crescent;
            // The bands overlap at their edges and the first match wins, so -168.75 is shown as
            // new moon. Values inside -168.75..-101.25 keep the waxing-crescent default, and
            // anything outside -180..180, or NaN, falls through to the new moon.
            if (!(-180.0 <= phase && phase <= -168.75)) {
                if (!(-168.75 <= phase && phase <= -101.25)) {
                    if (-101.25 <= phase && phase <= -78.75) {
                        phaseIcon = R.drawable.ic_moon_first_quarter;
                    } else if (-78.75 <= phase && phase <= -11.25) {
                        phaseIcon = R.drawable.ic_moon_waxing_gibbous;
                    } else if (-11.25 <= phase && phase <= 11.25) {
                        phaseIcon = R.drawable.ic_moon_full_moon;
                    } else if (11.25 <= phase && phase <= 78.75) {
                        phaseIcon = R.drawable.ic_moon_waning_gibbous;
                    } else if (78.75 <= phase && phase <= 101.25) {
                        phaseIcon = R.drawable.ic_moon_last_quarter;
                    } else if (101.25 <= phase && phase <= 168.75) {
                        phaseIcon = R.drawable.ic_moon_waning_crescent;
                    } else {
                        phaseIcon = R.drawable.ic_moon_new_moon;
                    }
                }
            } else {
                phaseIcon = R.drawable.ic_moon_new_moon;
            }

            // A fraction of 0.5 gives "50.0%"; values at or above 99.9 are shown as "100%" and
            // values at or below 0.1 as "0%".
            double illuminationPercent = item.getSunTimes().getFraction() * 100.0f;
            illuminationText = illuminationPercent >= 99.9f ? "100%"
                    : illuminationPercent <= 0.1f ? "0%"
                    : String.format("%.1f%%", Double.valueOf(illuminationPercent));

            // Julian day number of the current UTC date
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // Calendar.MONTH counts from zero, hence the +1; adding 4800 to the year keeps the
            // later floor divisions on positive values.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR) + 4800;
            Integer monthsPerYear = 12;
            // Subtracting 3 makes March month 0 of each counted year, so January of a year lands
            // at month 10 of the year before.
            int months = month - 3 + year * 12;
            // The expression months - floorDiv(months, 12) * 12 is months mod 12. For 1 March 2000
            // the count is 81600, which gives floorDiv(29784007, 12) + 1 = 2482001.
            int dayNumber = Math.floorDiv(months * 365
                    + ((months - Math.floorDiv(months, monthsPerYear) * 12) * 2 + 7), monthsPerYear) + day;
            // For 1 March 2000 this is 1700 + 2482001 - 32083 = 2451618.
            int julianDay = Math.floorDiv(months, 48) + dayNumber - 32083;
            // Above the threshold, the century corrections apply; the 2000 example becomes 17 +
            // 2451618 - 68 + 38 = 2451605.
            int gregorianDay = julianDay > 2299171
                    ? Math.floorDiv(Integer.valueOf(months), Integer.valueOf(4800)) + julianDay
                    - Math.floorDiv(Integer.valueOf(months), Integer.valueOf(1200)) + 38 : julianDay;
            // Together with the seconds, the hour and minute are turned into a fraction of a day
            // on the next lines.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Ecliptic longitude of the moon, used to pick the zodiac sign
            double centuries = (com.facebook.internal.e_2.s(calendar.get(Calendar.SECOND) / 3600.0 + (minute / 60.0 + hour)) / 24.0 - 0.5
                    + (gregorianDay - 2415020)) / 36525.0;
            // The centuries value counts from the 2415020 day offset, includes the day fraction
            // shifted by half a day, and is divided by 36525; its square feeds the polynomial
            // terms below.
            double centuriesSquared = centuries * centuries;
            // The same time counted in days, for the terms whose rates are given per day.
            double days = 36525 * centuries;
            // Each mean angle is a short polynomial in centuries or days and is wrapped into
            // 0..360 by normalizeDegrees before its sine is taken.
            double node = normalizeDegrees((2e-06 * centuries + 0.002078) * centuriesSquared + (259.1833 - 0.05295392 * days));
            double sunLongitude = normalizeDegrees(0.0003025 * centuriesSquared + (36000.7689 * centuries + 279.69668));
            double elongationMean = normalizeDegrees(445267.114 * centuries + 350.737486 - 0.001436 * centuriesSquared);
            double perigee = normalizeDegrees((-1.2e-05 * centuries + 0.010325) * centuriesSquared + (0.11140408 * days + 334.32956));
            double sunAnomalyMean = normalizeDegrees(35999.04975 * centuries + 358.47584 - 0.00015 * centuriesSquared);
            double moonLongitudeMean = normalizeDegrees((1.9e-06 * centuries - 0.001133) * centuriesSquared + (days * 13.1763965 + 270.434164));
            // The nutation terms are in arc seconds; dividing by 3600 gives degrees that are added
            // to the final longitude.
            double nutationTerm = Math.sin(Math.toRadians(node)) * -(0.01737 * centuries + 17.2327);
            double two = 2;
            double nutationSeconds = nutationTerm - Math.sin(Math.toRadians(sunLongitude * two)) * 1.273;
            double secondsPerDegree = 3600;
            double nutation = nutationSeconds / secondsPerDegree;
            normalizeDegrees(0.00919167 * centuries * centuries + (477198.849 * centuries + 296.1046083));
            // These small periodic corrections are also in arc seconds and are scaled by 3600
            // where they are added to the mean angles.
            double additiveSin = Math.sin(Math.toRadians(20.2 * centuries + 51.2));
            double nodeAdditive = Math.sin(Math.toRadians(193.4404 - 132.87 * centuries - centuriesSquared * 0.0091731)) * 14.27;
            double sinNode = Math.sin(Math.toRadians(node));
            double nodeCorrection = Math.sin(Math.toRadians(node + 275.05 - centuries * 2.3)) * -15.58;
            double nodeLongitudeTerm = 7.261 * sinNode;
            // The corrected mean longitude, in degrees, on top of which the periodic sum is added
            // at the end.
            double meanLongitude = (0.84 * additiveSin + nodeAdditive + nodeLongitudeTerm) / secondsPerDegree + moonLongitudeMean;
            // The anomaly, elongation and solar anomaly are converted to radians here because
            // Math.sin expects radians; the multiples formed below stay in radians.
            double anomaly = Math.toRadians((9.337 * sinNode + (2.94 * additiveSin + nodeAdditive)) / secondsPerDegree + (moonLongitudeMean - perigee));
            double elongation = Math.toRadians((7.24 * additiveSin + nodeAdditive + nodeLongitudeTerm) / secondsPerDegree + elongationMean);
            double sunAnomaly = Math.toRadians(-6.4 * additiveSin / secondsPerDegree + sunAnomalyMean);

            // periodic terms, in arc seconds
            double arcSeconds = Math.sin(anomaly) * 22639.55;
            // From here on arcSeconds accumulates a long series, each term being an amplitude
            // times the sine of a sum or difference of these angles. The terms run in falling
            // order of amplitude, from 22639.55 down to about 0.5.
            double twoElongation = two * elongation;
            arcSeconds = android.support.v4.media.f_2.d(twoElongation, 2369.912,
                    minusSinOfDifference(anomaly, twoElongation, 4586.47, arcSeconds));
            double twoAnomaly = two * anomaly;
            arcSeconds = android.support.v4.media.f_2.d(twoAnomaly, 769.02, arcSeconds) - Math.sin(sunAnomaly) * 668.15;
            // The latitude-type argument is corrected in arc seconds, measured from the node,
            // doubled, and then converted to radians.
            double twoLatitude = Math.toRadians(((additiveSin * 0.21 + nodeAdditive - sinNode * 88.699 + nodeCorrection) / secondsPerDegree
                    + (moonLongitudeMean - node)) * two);
            arcSeconds = minusSinOfDifference(twoAnomaly, twoElongation, 211.66, arcSeconds - Math.sin(twoLatitude) * 411.61);
            double anomalyPlusSun = anomaly + sunAnomaly;
            arcSeconds = minusSinOfDifference(anomalyPlusSun, twoElongation, 205.96, arcSeconds);
            arcSeconds = minusSinOfDifference(sunAnomaly, twoElongation, 165.15,
                    Math.sin(anomaly + twoElongation) * 191.95 + arcSeconds);
            double anomalyMinusSun = anomaly - sunAnomaly;
            arcSeconds = minusSinOfDifference(twoLatitude, twoElongation, 55.17,
                    android.support.v4.media.f_2.d(anomalyMinusSun, 147.69, arcSeconds) - Math.sin(elongation) * 125.15
                    - Math.sin(anomalyPlusSun) * 109.67);
            double anomalyPlusTwoLatitude = anomaly + twoLatitude;
            arcSeconds = arcSeconds - Math.sin(anomalyPlusTwoLatitude) * 45.099;
            double anomalyMinusTwoLatitude = anomaly - twoLatitude;
            arcSeconds = android.support.v4.media.f_2.d(anomalyMinusTwoLatitude, 39.53, arcSeconds);
            double four = 4;
            double fourElongation = four * elongation;
            double anomalyMinusFourElongation = anomaly - fourElongation;
            arcSeconds = arcSeconds - Math.sin(anomalyMinusFourElongation) * 38.43;
            double three = 3;
            double threeAnomaly = three * anomaly;
            arcSeconds = minusSinOfDifference(twoAnomaly, fourElongation, 30.77,
                    android.support.v4.media.f_2.d(threeAnomaly, 36.12, arcSeconds));
            arcSeconds = Math.sin(anomalyMinusSun - twoElongation) * 28.48 + arcSeconds - Math.sin(sunAnomaly + twoElongation) * 24.42;
            arcSeconds = Math.sin(anomaly - elongation) * 18.61 + arcSeconds;
            arcSeconds = Math.sin(sunAnomaly + elongation) * 18.02 + arcSeconds;
            arcSeconds = Math.sin(anomalyMinusSun + twoElongation) * 14.58 + arcSeconds;
            arcSeconds = minusSinOfDifference(threeAnomaly, twoElongation, 13.19,
                    android.support.v4.media.f_2.d(fourElongation, 13.9, Math.sin(twoAnomaly + twoElongation) * 14.39 + arcSeconds));
            double twoAnomalyMinusSun = twoAnomaly - sunAnomaly;
            arcSeconds = android.support.v4.media.f_2.d(twoAnomalyMinusSun, 9.7, arcSeconds);
            arcSeconds = Math.sin(anomalyMinusTwoLatitude - twoElongation) * 9.37 + arcSeconds;
            double twoAnomalyPlusSun = twoAnomaly + sunAnomaly;
            arcSeconds = minusSinOfDifference(twoAnomalyPlusSun, twoElongation, 8.63, arcSeconds)
                    - Math.sin(anomaly + elongation) * 8.47;
            double twoSunAnomaly = two * sunAnomaly;
            arcSeconds = minusSinOfDifference(twoSunAnomaly, twoElongation, 8.096, arcSeconds)
                    - Math.sin(twoAnomalyPlusSun) * 7.65 - Math.sin(twoSunAnomaly) * 7.49;
            double anomalyPlusTwoSun = anomaly + twoSunAnomaly;
            arcSeconds = minusSinOfDifference(anomalyPlusSun, fourElongation, 4.39,
                    minusSinOfDifference(anomalyPlusTwoSun, twoElongation, 7.41, arcSeconds)
                    - Math.sin(anomalyMinusTwoLatitude + twoElongation) * 6.38
                    - Math.sin(twoLatitude + twoElongation) * 5.74);
            double twoAnomalyPlusTwoLatitude = twoAnomaly + twoLatitude;
            arcSeconds = arcSeconds - Math.sin(twoAnomalyPlusTwoLatitude) * 3.99;
            double threeElongation = three * elongation;
            arcSeconds = minusSinOfDifference(twoAnomalyMinusSun, twoElongation, 2.49,
                    minusSinOfDifference(twoAnomalyPlusSun, fourElongation, 2.74,
                    Math.sin(anomaly - threeElongation) * 3.22 + arcSeconds - Math.sin(anomalyPlusSun + twoElongation) * 2.92));
            double anomalyMinusTwoSun = anomaly - twoSunAnomaly;
            arcSeconds = android.support.v4.media.f_2.d(anomalyMinusTwoSun, 2.58, arcSeconds);
            arcSeconds = Math.sin(anomalyMinusTwoSun - twoElongation) * 2.53 + arcSeconds
                    - Math.sin(sunAnomaly + twoLatitude - twoElongation) * 2.15;
            arcSeconds = Math.sin(anomaly + fourElongation) * 1.98 + arcSeconds;
            double fourAnomaly = anomaly * four;
            arcSeconds = minusSinOfDifference(sunAnomaly, fourElongation, 1.88,
                    android.support.v4.media.f_2.d(fourAnomaly, 1.94, arcSeconds));
            arcSeconds = Math.sin(twoAnomaly - elongation) * 1.75 + arcSeconds
                    - Math.sin(sunAnomaly - twoLatitude + twoElongation) * 1.44;
            double twoAnomalyMinusTwoLatitude = twoAnomaly - twoLatitude;
            arcSeconds = arcSeconds - Math.sin(twoAnomalyMinusTwoLatitude) * 1.298 - Math.sin(anomalyPlusSun + elongation) * 1.27;
            arcSeconds = minusSinOfDifference(threeAnomaly, fourElongation, 1.19,
                    Math.sin(twoAnomaly - threeElongation) * 1.23 + arcSeconds);
            arcSeconds = minusSinOfDifference(anomalyMinusSun, elongation, 1.09,
                    Math.sin(twoAnomalyMinusSun + twoElongation) * 1.18 + arcSeconds - Math.sin(anomalyPlusTwoSun) * 1.17);
            arcSeconds = android.support.v4.media.f_2.d(anomalyMinusFourElongation, 0.64,
                    minusSinOfDifference(fourAnomaly, twoElongation, 0.95,
                    Math.sin(threeAnomaly + twoElongation) * 1.06 + arcSeconds - Math.sin(twoAnomaly + elongation) * 0.59
                    - Math.sin(anomalyPlusTwoLatitude + twoElongation) * 0.99)
                    - Math.sin(twoAnomaly - 6 * elongation) * 0.57);
            arcSeconds = Math.sin(sunAnomaly - elongation) * 0.56 + arcSeconds;
            arcSeconds = Math.sin(anomalyMinusTwoSun + twoElongation) * 0.76 + arcSeconds;
            arcSeconds = Math.sin(twoLatitude - elongation) * 0.58 + arcSeconds - Math.sin(threeAnomaly + sunAnomaly) * 0.55;
            arcSeconds = Math.sin(threeAnomaly - sunAnomaly) * 0.68 + arcSeconds;
            arcSeconds = Math.sin(twoAnomalyPlusTwoLatitude - twoElongation) * 0.557 + arcSeconds;
            // The summed arc seconds are divided by 3600 and added to the mean longitude and the
            // nutation; the result is not wrapped, so it can lie outside 0..360.
            double moonLongitude = (Math.sin(twoAnomalyMinusTwoLatitude - twoElongation) * 0.538 + arcSeconds) / secondsPerDegree
                    + meanLongitude + nutation;
            int zodiacIndex;
            // Each 30-degree band maps to one sign: 95 degrees gives (95 - 5) / 30 + 1 = 4, and
            // anything below 30, including negative values, gives 1.
            if (moonLongitude < 30.0) {
                zodiacIndex = 1;
            } else {
                zodiacIndex = (int) ((moonLongitude - moonLongitude % 30.0) / 30.0 + 1);
            }
            String[] zodiacSigns = item.getZodiacSigns();
            // An index outside the array, such as 13 from a longitude of 360 or more, falls back
            // to entry 1.
            zodiacText = zodiacSigns[zodiacIndex >= 0 && zodiacIndex < zodiacSigns.length ? zodiacIndex : 1];

            // A missing set time leaves moonsetText null, which clears the view's text.
            org.shredzone.commons.suncalc.MoonTimes setTimes = item.getMoonPhase();
            Date setDate;
            if (setTimes.getSet() != null) {
                setDate = Date.from(setTimes.getSet().toInstant());
            } else {
                setDate = null;
            }
            moonsetText = setDate != null ? item.getTimeFormat().format(setDate) : null;

            // The rise time is read the same way; a missing rise time leaves moonriseText null.
            org.shredzone.commons.suncalc.MoonTimes riseTimes = item.getMoonPhase();
            Date riseDate;
            if (riseTimes.getRise() != null) {
                riseDate = Date.from(riseTimes.getRise().toInstant());
            } else {
                riseDate = null;
            }
            moonriseText = riseDate != null ? item.getTimeFormat().format(riseDate) : null;

            // Adding half a cycle, 14.765294 days, to the days until the next new moon gives the
            // days until the next full moon. At phase -180 this is (29.53 + 14.77) % 29.53 ≈ 14.8,
            // and near phase 0 it is close to 0.
            nextFullText = String.format("%.1f days", (synodicMonth - (item.getSunTimes().getPhase() + 180.0) * synodicMonth / 360.0 + 14.765294f) % synodicMonth);

            // The same bands and edge rules as the icon choice, so the name and the icon always
            // agree.
            double phaseAngle = item.getSunTimes().getPhase();
            if (!(-180.0 <= phaseAngle && phaseAngle <= -168.75)) {
                if (-168.75 <= phaseAngle && phaseAngle <= -101.25) {
                    phaseName = "Waxing Crescent";
                } else if (-101.25 <= phaseAngle && phaseAngle <= -78.75) {
                    phaseName = "First Quarter";
                } else if (-78.75 <= phaseAngle && phaseAngle <= -11.25) {
                    phaseName = "Waxing Gibbous";
                } else if (-11.25 <= phaseAngle && phaseAngle <= 11.25) {
                    phaseName = "Full Moon";
                } else if (11.25 <= phaseAngle && phaseAngle <= 78.75) {
                    phaseName = "Waning Gibbous";
                } else if (78.75 <= phaseAngle && phaseAngle <= 101.25) {
                    phaseName = "Last Quarter";
                } else if (101.25 <= phaseAngle && phaseAngle <= 168.75) {
                    phaseName = "Waning Crescent";
                } else {
                    phaseName = "New Moon";
                }
            } else {
                phaseName = "New Moon";
            }
        } else {
            // With no item, or no dirty bit, every text is null and the icon is 0.
            distanceText = null;
            illuminationText = null;
            zodiacText = null;
            moonsetText = null;
            nextNewText = null;
            phaseName = null;
            phaseIcon = 0;
            moonriseText = null;
            ageText = null;
            nextFullText = null;
        }
        // Views are written only when a dirty bit was set; with an item that is null they are
        // cleared rather than left stale.
        if ((dirtyFlags & 0x3L) != 0) {

                // The content description, which is the phase name, is set only when the build SDK
                // level is 4 or higher.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {

                    this.moonImage.setContentDescription(phaseName);
                }
                // A resource id of 0 clears the image when no item is bound.
                this.moonImage.setImageResource(phaseIcon);
            TextViewBindingAdapter.setText(this.ageView, ageText);
            TextViewBindingAdapter.setText(this.distanceView, distanceText);
            TextViewBindingAdapter.setText(this.illuminationView, illuminationText);
            TextViewBindingAdapter.setText(this.zodiacView, zodiacText);
            TextViewBindingAdapter.setText(this.moonriseView, moonriseText);
            TextViewBindingAdapter.setText(this.moonsetView, moonsetText);
            TextViewBindingAdapter.setText(this.nextFullView, nextFullText);
            TextViewBindingAdapter.setText(this.nextNewView, nextNewText);
            TextViewBindingAdapter.setText(this.phaseNameView, phaseName);
        }
    }
    /** An angle in degrees brought into the range 0 (inclusive) to 360 (exclusive). */
    private static double normalizeDegrees(double degrees) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is then moved to 330,
        // while 725 becomes 5.
        double normalized = degrees % 360.0;
        return normalized < 0 ? normalized + 360.0 : normalized;
    }

    /** One periodic term subtracted from a running sum: sum - sin(a - b) * amplitude. */
    private static double minusSinOfDifference(double a, double b, double amplitude, double sum) {
        // Shortens the many series terms of this form; for example, with a - b = π/2 and an
        // amplitude of 2, a sum of 10 becomes 8.
        return sum - Math.sin(a - b) * amplitude;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
