/*
 * Cloud cover legend with eleven rows from 0 to 100 in steps of 10. Each row has a near-white,
 * blue-tinted fill whose alpha rises with the value, and the labels are opaque black (-16777216 is
 * Color.BLACK).
 */
package com.belmerix.weather.lib.activity.map.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class CloudinessMapLegendView extends LegendBarView {
    public CloudinessMapLegendView(Context context, @Nullable AttributeSet attributeSet) {
        // The third argument has no effect, because LegendBarView's three-argument constructor
        // always passes 0 to its superclass.
        super(context, attributeSet, 0);
    }

    @Override
    public List<LegendEntry> getValues() {
        LinkedList linkedList = new LinkedList();
        // Alpha 0 makes the row for 0 fully transparent, so whatever lies behind the legend shows
        // through.
        linkedList.add(new LegendEntry(0, Color.argb(0, 255, 255, 255), -16777216));
        linkedList.add(new LegendEntry(10, Color.argb(26, 253, 253, 255), -16777216));
        linkedList.add(new LegendEntry(20, Color.argb(52, 252, 251, 255), -16777216));
        linkedList.add(new LegendEntry(30, Color.argb(78, 250, 250, 255), -16777216));
        linkedList.add(new LegendEntry(40, Color.argb(102, 249, 248, 255), -16777216));
        linkedList.add(new LegendEntry(50, Color.argb(128, 247, 247, 255), -16777216));
        linkedList.add(new LegendEntry(60, Color.argb(192, 246, 245, 255), -16777216));
        // From 70 up the fills are opaque, so only a slight darkening of red and green tells these
        // rows apart.
        linkedList.add(new LegendEntry(70, Color.argb(255, 244, 244, 255), -16777216));
        linkedList.add(new LegendEntry(80, Color.argb(255, 243, 242, 255), -16777216));
        linkedList.add(new LegendEntry(90, Color.argb(255, 242, 241, 255), -16777216));
        linkedList.add(new LegendEntry(100, Color.argb(255, 240, 240, 255), -16777216));
        return linkedList;
    }
}
