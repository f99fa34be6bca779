/*
 * Eleven dimension resource IDs run without gaps from 0x7f070134 to 0x7f07013e under type byte
 * 0x07, one per field in ascending name order.
 */
package com.belmerix.applovin.lib;

public final class R$dimen {
    /**
     * Each value is an ID, not a size. Resources.getDimension or getDimensionPixelSize converts
     * the referenced dimension to pixels for the current display density.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f070134;
    public static final int mbridge_video_common_alertview_button_height = 0x7f070135;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f070136;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f070137;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f070138;
    public static final int mbridge_video_common_alertview_button_width = 0x7f070139;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f07013a;
    public static final int mbridge_video_common_alertview_content_size = 0x7f07013b;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f07013c;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f07013d;
    public static final int mbridge_video_common_alertview_title_size = 0x7f07013e;
}
