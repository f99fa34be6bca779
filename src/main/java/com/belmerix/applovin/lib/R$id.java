/*
 * Holds resource IDs of the id type, for Android calls such as View.findViewById and
 * Activity.findViewById. Each value packs a package byte of 0x7f, a type byte of 0x0a and a 16-bit
 * entry index. The 153 fields run without gaps from 0x7f0a0268 to 0x7f0a0300, one per field in
 * ascending name order. All are compile-time constants, so referencing classes inline the numbers.
 * They can be used as switch case labels, for example in a click handler that branches on
 * View.getId().
 */
package com.belmerix.applovin.lib;

public final class R$id {
    /**
     * As a worked decode, 0x7f0a0268 gives type 0x0a and entry 0x0268, which is index 616. The
     * last entry, 0x0300, is 768, and 768 - 616 + 1 = 153 fields.
     */
    public static final int mbridge_animation_click_view = 0x7f0a0268;
    public static final int mbridge_bottom_finger_bg = 0x7f0a0269;
    public static final int mbridge_bottom_icon_iv = 0x7f0a026a;
    public static final int mbridge_bottom_item_rl = 0x7f0a026b;
    public static final int mbridge_bottom_iv = 0x7f0a026c;
    public static final int mbridge_bottom_play_bg = 0x7f0a026d;
    public static final int mbridge_bottom_ration = 0x7f0a026e;
    public static final int mbridge_bottom_title_tv = 0x7f0a026f;
    /**
     * findViewById returns null when no view in the searched hierarchy carries this ID, so callers
     * must check the result before using it.
     */
    public static final int mbridge_bt_container = 0x7f0a0270;
    public static final int mbridge_bt_container_root = 0x7f0a0271;
    public static final int mbridge_center_view = 0x7f0a0272;
    public static final int mbridge_choice_frl = 0x7f0a0273;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0a0274;
    public static final int mbridge_cloud_view = 0x7f0a0275;
    public static final int mbridge_cta_layout = 0x7f0a0276;
    public static final int mbridge_ec_layout_center = 0x7f0a0277;
    public static final int mbridge_ec_layout_top = 0x7f0a0278;
    public static final int mbridge_full_animation_content = 0x7f0a0279;
    public static final int mbridge_full_animation_player = 0x7f0a027a;
    /**
     * An ID need not be unique across a view tree. findViewById returns the first matching view it
     * reaches, so two children that reuse one ID under one parent resolve to whichever is found
     * first.
     */
    public static final int mbridge_full_iv_close = 0x7f0a027b;
    public static final int mbridge_full_pb_loading = 0x7f0a027c;
    public static final int mbridge_full_player_parent = 0x7f0a027d;
    public static final int mbridge_full_rl_close = 0x7f0a027e;
    public static final int mbridge_full_rl_playcontainer = 0x7f0a027f;
    public static final int mbridge_full_tv_display_content = 0x7f0a0280;
    public static final int mbridge_full_tv_display_description = 0x7f0a0281;
    public static final int mbridge_full_tv_display_icon = 0x7f0a0282;
    public static final int mbridge_full_tv_display_title = 0x7f0a0283;
    public static final int mbridge_full_tv_feeds_star = 0x7f0a0284;
    public static final int mbridge_full_tv_install = 0x7f0a0285;
    public static final int mbridge_interstitial_iv_close = 0x7f0a0286;
    public static final int mbridge_interstitial_pb = 0x7f0a0287;
    /**
     * Every value here has 0x7f as its top byte, so all are positive, between 0x7f0a0268 and
     * 0x7f0a0300. None of them can equal View.NO_ID, which is -1.
     */
    public static final int mbridge_interstitial_wv = 0x7f0a0288;
    public static final int mbridge_iv_adbanner = 0x7f0a0289;
    public static final int mbridge_iv_adbanner_bg = 0x7f0a028a;
    public static final int mbridge_iv_appicon = 0x7f0a028b;
    /**
     * Close-like names such as this one each hold a distinct ID. A handler that switches on
     * View.getId() needs a separate case for each name it handles.
     */
    public static final int mbridge_iv_close = 0x7f0a028c;
    public static final int mbridge_iv_flag = 0x7f0a028d;
    public static final int mbridge_iv_icon = 0x7f0a028e;
    public static final int mbridge_iv_iconbg = 0x7f0a028f;
    public static final int mbridge_iv_link = 0x7f0a0290;
    public static final int mbridge_iv_logo = 0x7f0a0291;
    public static final int mbridge_iv_pause = 0x7f0a0292;
    public static final int mbridge_iv_play = 0x7f0a0293;
    public static final int mbridge_iv_playend_pic = 0x7f0a0294;
    public static final int mbridge_iv_sound = 0x7f0a0295;
    public static final int mbridge_iv_sound_animation = 0x7f0a0296;
    public static final int mbridge_iv_vastclose = 0x7f0a0297;
    public static final int mbridge_iv_vastok = 0x7f0a0298;
    /**
     * Names may mix upper and lower case, and ordering compares character codes. Here the first
     * difference from the next name is 'a' against 'l', so case plays no part.
     */
    public static final int mbridge_layout_bottomLayout = 0x7f0a0299;
    public static final int mbridge_ll_loading = 0x7f0a029a;
    public static final int mbridge_ll_playerview_container = 0x7f0a029b;
    public static final int mbridge_lv_desc_tv = 0x7f0a029c;
    public static final int mbridge_lv_icon_iv = 0x7f0a029d;
    public static final int mbridge_lv_item_rl = 0x7f0a029e;
    public static final int mbridge_lv_iv = 0x7f0a029f;
    public static final int mbridge_lv_iv_bg = 0x7f0a02a0;
    public static final int mbridge_lv_iv_burl = 0x7f0a02a1;
    public static final int mbridge_lv_iv_cover = 0x7f0a02a2;
    public static final int mbridge_lv_sv_starlevel = 0x7f0a02a3;
    public static final int mbridge_lv_title_tv = 0x7f0a02a4;
    public static final int mbridge_lv_tv_install = 0x7f0a02a5;
    public static final int mbridge_more_offer_fl = 0x7f0a02a6;
    public static final int mbridge_more_offer_ll_item = 0x7f0a02a7;
    public static final int mbridge_my_big_img = 0x7f0a02a8;
    public static final int mbridge_native_ec_controller = 0x7f0a02a9;
    public static final int mbridge_native_ec_layout = 0x7f0a02aa;
    public static final int mbridge_native_endcard_feed_btn = 0x7f0a02ab;
    public static final int mbridge_native_order_camp_controller = 0x7f0a02ac;
    public static final int mbridge_native_order_camp_feed_btn = 0x7f0a02ad;
    public static final int mbridge_native_pb = 0x7f0a02ae;
    public static final int mbridge_native_rl_root = 0x7f0a02af;
    public static final int mbridge_nativex_webview_layout = 0x7f0a02b0;
    /**
     * A name that extends another, as layout_webview extends layout, sorts directly after it and
     * takes the next ID: 0x7f0a02b1 after 0x7f0a02b0.
     */
    public static final int mbridge_nativex_webview_layout_webview = 0x7f0a02b1;
    public static final int mbridge_order_view_h_lv = 0x7f0a02b2;
    public static final int mbridge_order_view_iv_close = 0x7f0a02b3;
    public static final int mbridge_order_view_lv = 0x7f0a02b4;
    public static final int mbridge_order_viewed_tv = 0x7f0a02b5;
    /**
     * A findViewById call searches only the view it is called on and that view's descendants. The
     * same ID can therefore be looked up separately in different inflated trees.
     */
    public static final int mbridge_playercommon_ll_loading = 0x7f0a02b6;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f0a02b7;
    public static final int mbridge_playercommon_rl_root = 0x7f0a02b8;
    public static final int mbridge_progress = 0x7f0a02b9;
    public static final int mbridge_reward_bottom_widget = 0x7f0a02ba;
    public static final int mbridge_reward_choice_one_like_iv = 0x7f0a02bb;
    public static final int mbridge_reward_click_tv = 0x7f0a02bc;
    public static final int mbridge_reward_cta_layout = 0x7f0a02bd;
    public static final int mbridge_reward_desc_tv = 0x7f0a02be;
    public static final int mbridge_reward_end_card_item_iv = 0x7f0a02bf;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a02c0;
    public static final int mbridge_reward_end_card_like_tv = 0x7f0a02c1;
    public static final int mbridge_reward_end_card_list_rlv = 0x7f0a02c2;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a02c3;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a02c4;
    public static final int mbridge_reward_icon_riv = 0x7f0a02c5;
    public static final int mbridge_reward_logo_iv = 0x7f0a02c6;
    public static final int mbridge_reward_root_container = 0x7f0a02c7;
    public static final int mbridge_reward_segment_progressbar = 0x7f0a02c8;
    public static final int mbridge_reward_stars_mllv = 0x7f0a02c9;
    public static final int mbridge_reward_title_tv = 0x7f0a02ca;
    public static final int mbridge_rl_content = 0x7f0a02cb;
    public static final int mbridge_rl_mediaview_root = 0x7f0a02cc;
    public static final int mbridge_rl_playing_close = 0x7f0a02cd;
    public static final int mbridge_sound_switch = 0x7f0a02ce;
    public static final int mbridge_sv_starlevel = 0x7f0a02cf;
    /**
     * If an ID here is used as a key for View.setTag(int, Object), it qualifies. That method
     * accepts only application resource IDs and throws IllegalArgumentException for framework or
     * package-less keys. The 0x7f package byte is an application package, not the framework's
     * 0x01.
     */
    public static final int mbridge_tag_icon = 0x7f0a02d0;
    public static final int mbridge_tag_title = 0x7f0a02d1;
    public static final int mbridge_temp_container = 0x7f0a02d2;
    public static final int mbridge_text_layout = 0x7f0a02d3;
    public static final int mbridge_textureview = 0x7f0a02d4;
    public static final int mbridge_title_layout = 0x7f0a02d5;
    public static final int mbridge_top_control = 0x7f0a02d6;
    public static final int mbridge_top_finger_bg = 0x7f0a02d7;
    public static final int mbridge_top_icon_iv = 0x7f0a02d8;
    public static final int mbridge_top_item_rl = 0x7f0a02d9;
    public static final int mbridge_top_iv = 0x7f0a02da;
    public static final int mbridge_top_play_bg = 0x7f0a02db;
    public static final int mbridge_top_ration = 0x7f0a02dc;
    public static final int mbridge_top_title_tv = 0x7f0a02dd;
    public static final int mbridge_tv_appdesc = 0x7f0a02de;
    public static final int mbridge_tv_apptitle = 0x7f0a02df;
    public static final int mbridge_tv_count = 0x7f0a02e0;
    public static final int mbridge_tv_cta = 0x7f0a02e1;
    public static final int mbridge_tv_desc = 0x7f0a02e2;
    public static final int mbridge_tv_install = 0x7f0a02e3;
    public static final int mbridge_tv_number = 0x7f0a02e4;
    public static final int mbridge_tv_number_layout = 0x7f0a02e5;
    /**
     * 0x7f0a02e6 has entry 0x02e6, which is 742, so 742 - 616 = 126 fields sort ahead of this
     * name.
     */
    public static final int mbridge_tv_reward_status = 0x7f0a02e6;
    public static final int mbridge_tv_title = 0x7f0a02e7;
    public static final int mbridge_tv_vasttag = 0x7f0a02e8;
    public static final int mbridge_tv_vasttitle = 0x7f0a02e9;
    public static final int mbridge_vec_btn = 0x7f0a02ea;
    public static final int mbridge_vec_iv_close = 0x7f0a02eb;
    public static final int mbridge_vec_iv_icon = 0x7f0a02ec;
    public static final int mbridge_vec_tv_desc = 0x7f0a02ed;
    public static final int mbridge_vec_tv_title = 0x7f0a02ee;
    /**
     * View.setId accepts these constants too. A view built in code that takes one of them can
     * later be found with findViewById.
     */
    public static final int mbridge_vfpv = 0x7f0a02ef;
    public static final int mbridge_vfpv_fl = 0x7f0a02f0;
    /**
     * The six alertview fields hold consecutive IDs, 0x7f0a02f1 to 0x7f0a02f6, only because their
     * names share a prefix. Read each by name, not by offset from the first.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a02f1;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a02f2;
    public static final int mbridge_video_common_alertview_contentview = 0x7f0a02f3;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a02f4;
    public static final int mbridge_video_common_alertview_line = 0x7f0a02f5;
    public static final int mbridge_video_common_alertview_titleview = 0x7f0a02f6;
    public static final int mbridge_video_progress_bar = 0x7f0a02f7;
    public static final int mbridge_video_templete_container = 0x7f0a02f8;
    public static final int mbridge_video_templete_progressbar = 0x7f0a02f9;
    public static final int mbridge_video_templete_videoview = 0x7f0a02fa;
    public static final int mbridge_video_templete_webview_parent = 0x7f0a02fb;
    /**
     * Each constant is public static final, so it needs no instance and cannot be reassigned. The
     * class holds no other state.
     */
    public static final int mbridge_videoview_bg = 0x7f0a02fc;
    public static final int mbridge_view_cover = 0x7f0a02fd;
    public static final int mbridge_viewgroup_ctaroot = 0x7f0a02fe;
    public static final int mbridge_windwv_close = 0x7f0a02ff;
    public static final int mbridge_windwv_content_rl = 0x7f0a0300;
}
