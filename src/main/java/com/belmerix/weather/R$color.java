/*
 * Compile-time color resource IDs: 48 constants taking every value from 0x7f060218 to 0x7f060247
 * with no gaps, each one above the line before. In the Android 0xPPTTEEEE layout they share
 * package byte 0x7f and type byte 0x06, so only the low 16 bits tell them apart. Each is a static
 * final int with a constant initializer, so Java copies the number into every class that reads it,
 * and changing a value here has no effect on classes compiled earlier.
 */
package com.belmerix.weather;

public final class R$color {
  /**
   * Lowest entry: 0x7f060218 splits into package 0x7f, type 0x06 and entry 0x0218, which is 536 in
   * decimal.
   */
  public static final int mbridge_black_alpha_50 = 0x7f060218;
  
  public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060219;
  
  public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f06021a;
  
  public static final int mbridge_color_999999 = 0x7f06021b;
  
  public static final int mbridge_color_cc000000 = 0x7f06021c;
  
  public static final int mbridge_common_white = 0x7f06021d;
  
  public static final int mbridge_cpb_blue = 0x7f06021e;
  
  public static final int mbridge_cpb_blue_dark = 0x7f06021f;
  
  public static final int mbridge_cpb_green = 0x7f060220;
  
  public static final int mbridge_cpb_green_dark = 0x7f060221;
  
  public static final int mbridge_cpb_grey = 0x7f060222;
  
  public static final int mbridge_cpb_red = 0x7f060223;
  
  public static final int mbridge_cpb_red_dark = 0x7f060224;
  
  public static final int mbridge_cpb_white = 0x7f060225;
  
  public static final int mbridge_interstitial_black = 0x7f060226;
  
  public static final int mbridge_interstitial_white = 0x7f060227;
  
  public static final int mbridge_more_offer_list_bg = 0x7f060228;
  
  public static final int mbridge_nativex_cta_txt_nor = 0x7f060229;
  
  public static final int mbridge_nativex_cta_txt_pre = 0x7f06022a;
  
  public static final int mbridge_nativex_land_cta_bg_nor = 0x7f06022b;
  
  public static final int mbridge_nativex_por_cta_bg_nor = 0x7f06022c;
  
  public static final int mbridge_nativex_por_cta_bg_pre = 0x7f06022d;
  
  public static final int mbridge_nativex_sound_bg = 0x7f06022e;
  
  public static final int mbridge_reward_black = 0x7f06022f;
  
  public static final int mbridge_reward_cta_bg = 0x7f060230;
  
  public static final int mbridge_reward_desc_textcolor = 0x7f060231;
  
  public static final int mbridge_reward_endcard_hor_bg = 0x7f060232;
  
  public static final int mbridge_reward_endcard_land_bg = 0x7f060233;
  
  public static final int mbridge_reward_endcard_line_bg = 0x7f060234;
  
  public static final int mbridge_reward_endcard_vast_bg = 0x7f060235;
  
  public static final int mbridge_reward_kiloo_background = 0x7f060236;
  
  public static final int mbridge_reward_layer_text_bg = 0x7f060237;
  
  public static final int mbridge_reward_minicard_bg = 0x7f060238;
  
  public static final int mbridge_reward_six_black_transparent = 0x7f060239;
  
  /**
   * The transparent, transparent1 and transparent2 names sort in that order, so they hold
   * 0x7f060239, 0x7f06023a and 0x7f06023b in turn.
   */
  public static final int mbridge_reward_six_black_transparent1 = 0x7f06023a;
  
  public static final int mbridge_reward_six_black_transparent2 = 0x7f06023b;
  
  public static final int mbridge_reward_title_textcolor = 0x7f06023c;
  
  public static final int mbridge_reward_white = 0x7f06023d;
  
  /**
   * The ten mbridge_video_common_alertview_ colors fill the last block, 0x7f06023e through
   * 0x7f060247.
   */
  public static final int mbridge_video_common_alertview_bg = 0x7f06023e;
  
  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f06023f;
  
  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f060240;
  
  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f060241;
  
  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f060242;
  
  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f060243;
  
  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060244;
  
  public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060245;
  
  public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060246;
  
  /**
   * Highest entry, 0x7f060247: its low half 0x0247 minus the first entry's 0x0218 is 0x2F, or 47,
   * which gives the 48 constants counted from zero.
   */
  public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060247;
}
