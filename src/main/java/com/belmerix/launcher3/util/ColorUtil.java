package com.belmerix.launcher3.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

/**
 * Colours read from the current theme.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The theme's colorPrimary (the toolbar colour), or black when the theme has none.
     */
    @ColorInt
    public static int getToolbarColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        return Color.BLACK;
    }
}
