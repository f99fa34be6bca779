/*
 * Two animation resource IDs, 0x7f010023 and 0x7f010024, are adjacent entries of one type.
 */
package com.belmerix.applovin.lib;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f010023;
    public static final int mbridge_reward_activity_stay = 0x7f010024;
}
