/*
 * Precipitation legend with seven opaque rows from 0.0 to 140.0. The fills move from yellowish to
 * deep blue and all labels are white (-1 is Color.WHITE).
 */
package com.belmerix.weather.lib.activity.map.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class PrecipitationMapLegendView extends LegendBarView {
    public PrecipitationMapLegendView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public List<LegendEntry> getValues() {
        LinkedList linkedList = new LinkedList();
        // Values are Float, so String.valueOf labels print with a decimal point, such as 0.0 and
        // 140.0.
        linkedList.add(new LegendEntry(Float.valueOf(0.0f), Color.argb(255, 225, 200, 100), -1));
        linkedList.add(new LegendEntry(Float.valueOf(0.1f), Color.argb(255, 200, 150, 150), -1));
        linkedList.add(new LegendEntry(Float.valueOf(0.2f), Color.argb(255, 150, 150, 170), -1));
        linkedList.add(new LegendEntry(Float.valueOf(0.5f), Color.argb(255, 120, 120, 190), -1));
        linkedList.add(new LegendEntry(Float.valueOf(1.0f), Color.argb(255, 110, 110, 205), -1));
        // The steps are uneven: 1.0 to 10.0, and then 10.0 to 140.0, each take only one row.
        linkedList.add(new LegendEntry(Float.valueOf(10.0f), Color.argb(255, 80, 80, 225), -1));
        linkedList.add(new LegendEntry(Float.valueOf(140.0f), Color.argb(255, 20, 20, 255), -1));
        return linkedList;
    }
}
