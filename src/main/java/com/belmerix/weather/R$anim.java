/*
 * Two animation resource IDs, both sharing type byte 0x01.
 */
package com.belmerix.weather;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 0x7f010023;
  
  public static final int mbridge_reward_activity_stay = 0x7f010024;
}
