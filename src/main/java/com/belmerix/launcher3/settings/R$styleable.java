/*
 * Holds a fixed array of two attribute resource ids, filled at class load.
 */
package com.belmerix.launcher3.settings;

public final class R$styleable {
    public static final int[] attributeIds;

    static {
        attributeIds = new int[]{2130968994, 2130969670};
    }
}
