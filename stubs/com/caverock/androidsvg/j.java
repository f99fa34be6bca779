/*
 * Stand-in for an obfuscated class of the SVG parser (its attribute-name table). The served
 * androidsvg library keeps that table private, so its grab-bag caller gets this one.
 */
package com.caverock.androidsvg;

public final class j {
    private j() {
    }

    /** SVG attribute names, looked up by their XML name. */
    public enum a {
        CLASS, CX, CY, D, FILL, HEIGHT, ID, POINTS, R, STROKE, STYLE, TRANSFORM, VIEWBOX, WIDTH, X, Y, UNSUPPORTED;

        public static a a(String name) {
            for (a attribute : values()) {
                if (attribute.name().equalsIgnoreCase(name)) {
                    return attribute;
                }
            }
            return UNSUPPORTED;
        }
    }
}
