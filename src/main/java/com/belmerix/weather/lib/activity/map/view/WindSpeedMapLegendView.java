/*
 * Wind speed legend with seven rows labelled 1, 5, 15, 25, 50, 100 and 200 in opaque black text.
 * The fill colours change in both hue and alpha from row to row.
 */
package com.belmerix.weather.lib.activity.map.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class WindSpeedMapLegendView extends LegendBarView {
    public WindSpeedMapLegendView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public List<LegendEntry> getValues() {
        LinkedList linkedList = new LinkedList();
        // Alpha 0 makes the lowest row fully transparent.
        linkedList.add(new LegendEntry(1, Color.argb(0, 255, 255, 255), -16777216));
        linkedList.add(new LegendEntry(5, Color.argb(102, 238, 206, 206), -16777216));
        linkedList.add(new LegendEntry(15, Color.argb(178, 179, 100, 188), -16777216));
        linkedList.add(new LegendEntry(25, Color.argb(204, 63, 33, 59), -16777216));
        linkedList.add(new LegendEntry(50, Color.argb(230, 116, 76, 172), -16777216));
        // Alpha does not rise steadily: this row has 128, which is below the 230 of the row for
        // 50.
        linkedList.add(new LegendEntry(100, Color.argb(128, 70, 0, 175), -16777216));
        linkedList.add(new LegendEntry(200, Color.argb(192, 13, 17, 38), -16777216));
        return linkedList;
    }
}
