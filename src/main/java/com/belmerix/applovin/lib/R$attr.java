/*
 * Six attribute resource IDs run without gaps from 0x7f040372 to 0x7f040377, one per field in
 * ascending name order.
 */
package com.belmerix.applovin.lib;

public final class R$attr {
    public static final int mbridge_click = 0x7f040372;
    public static final int mbridge_data = 0x7f040373;
    public static final int mbridge_effect = 0x7f040374;
    public static final int mbridge_effect_strategy = 0x7f040375;
    public static final int mbridge_report = 0x7f040376;
    public static final int mbridge_strategy = 0x7f040377;
}
