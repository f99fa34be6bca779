/*
 * Darkens a colour by taking 0.1 off its HSL lightness. Example: lightness 0.05 becomes -0.05,
 * which clamps to 0, giving black.
 */
package com.belmerix.launcher3.util;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

public final class ColorShading {

    public static @ColorInt int darken(@ColorInt int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[2] = hsl[2] - 0.1f;
        hsl[2] = Math.max(0.0f, Math.min(hsl[2], 1.0f));
        return ColorUtils.HSLToColor(hsl);
    }
}
