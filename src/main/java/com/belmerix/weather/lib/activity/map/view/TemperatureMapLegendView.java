/*
 * Temperature legend labelled in Fahrenheit. Fifteen Celsius thresholds from -65 to 45 go through
 * toFahrenheit, so the rows read from -85 to 113, and every label is opaque white.
 */
package com.belmerix.weather.lib.activity.map.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class TemperatureMapLegendView extends LegendBarView {
    public TemperatureMapLegendView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Multiplies by 9, divides by 5 as a float, then truncates toward zero before adding 32. For
     * example, 25 gives 45 + 32 = 77, and -1 gives -1.8, truncated to -1, so 31.
     */
    public final int toFahrenheit(int i) {
        return ((int) (((float) (i * 9)) / 5.0f)) + 32;
    }

    @Override
    public List<LegendEntry> getValues() {
        LinkedList linkedList = new LinkedList();
        // -65 becomes -117 + 32 = -85; this row and the next three share one purple fill.
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-65)), Color.argb(255, 130, 22, 146), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-55)), Color.argb(255, 130, 22, 146), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-45)), Color.argb(255, 130, 22, 146), -1));
        // -40 maps to -40, where the two scales meet.
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-40)), Color.argb(255, 130, 22, 146), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-30)), Color.argb(255, 130, 87, 219), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-20)), Color.argb(255, 32, 140, 236), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(-10)), Color.argb(255, 32, 196, 232), -1));
        // 0 maps to 32.
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(0)), Color.argb(255, 35, 221, 221), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(10)), Color.argb(255, 194, 255, 40), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(20)), Color.argb(255, 255, 240, 40), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(25)), Color.argb(255, 255, 194, 40), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(30)), Color.argb(255, 252, 128, 20), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(35)), Color.argb(255, 255, 104, 20), -1));
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(40)), Color.argb(255, 255, 80, 10), -1));
        // 45 gives 81 + 32 = 113, the top label.
        linkedList.add(new LegendEntry(Integer.valueOf(toFahrenheit(45)), Color.argb(255, 255, 56, 10), -1));
        return linkedList;
    }
}
