/*
 * Abstract vertical legend. Its constructor asks the subclass for getValues and adds one centred,
 * full-width TextView per entry, in list order, filled with the entry's colour and labelled with
 * String.valueOf of its value. Subclasses supply only the entry list.
 */
package com.belmerix.weather.lib.activity.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.facebook.internal.e_2;

import java.util.List;

public abstract class LegendBarView extends LinearLayout {

    /**
     * One legend row: the number shown as text, the row background and the text colour.
     */
    public final class LegendEntry {
        @ColorInt
        public final int fillColor;
        public final Number value;
        @ColorInt
        public final int textColor;

        public LegendEntry(Number number, int i, int i2) {
            this.value = number;
            this.fillColor = i;
            this.textColor = i2;
        }
    }

    public LegendBarView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LegendBarView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        // 1 is LinearLayout.VERTICAL, so the rows stack top to bottom.
        setOrientation(1);
        // getValues runs inside the superclass constructor, before subclass fields are set, so an
        // override must not read its own instance fields.
        for (LegendEntry legendEntry : getValues()) {
            TextView textView = new TextView(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the width and is as
            // tall as its text.
            textView.setLayoutParams(new LayoutParams(-1, -2));
            textView.setPadding(getHorzPadding(), 0, getHorzPadding(), 0);
            // 17 is Gravity.CENTER.
            textView.setGravity(17);
            textView.setBackgroundColor(legendEntry.fillColor);
            textView.setText(String.valueOf(legendEntry.value));
            textView.setTextColor(legendEntry.textColor);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 10 follows the user's font scale.
            textView.setTextSize(2, 10.0f);
            addView(textView);
        }
    }

    private int getHorzPadding() {
        return e_2.f(4);
    }

    public abstract List<LegendEntry> getValues();
}
