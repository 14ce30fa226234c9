package com.sytelin.mobileclient;

public final class R$dimen {
    /**
     * The eleven entries from abc_action_bar_default_height to abc_config_prefDialogWidth fill
     * 0x7f090000 to 0x7f09000a. The six other abc_ entries follow at 0x7f09000b to 0x7f090010.
     */
    public static final int abc_action_bar_default_height=0x7f090002;
    public static final int abc_action_bar_icon_vertical_padding=0x7f090003;
    public static final int abc_action_bar_progress_bar_size=0x7f09000a;
    public static final int abc_action_bar_stacked_max_height=0x7f090009;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f090001;
    public static final int abc_action_bar_subtitle_bottom_margin=0x7f090007;
    public static final int abc_action_bar_subtitle_text_size=0x7f090005;
    public static final int abc_action_bar_subtitle_top_margin=0x7f090006;
    public static final int abc_action_bar_title_text_size=0x7f090004;
    public static final int abc_action_button_min_width=0x7f090008;
    public static final int abc_config_prefDialogWidth=0x7f090000;
    public static final int abc_dropdownitem_icon_width=0x7f090010;
    public static final int abc_dropdownitem_text_padding_left=0x7f09000e;
    public static final int abc_dropdownitem_text_padding_right=0x7f09000f;
    public static final int abc_panel_menu_list_width=0x7f09000b;
    public static final int abc_search_view_preferred_width=0x7f09000d;
    public static final int abc_search_view_text_min_width=0x7f09000c;
    public static final int activity_pic_height=0x7f090055;
    public static final int adapter_item_height=0x7f090014;
    public static final int betten_text_length=0x7f090057;
    public static final int bis_margin_bottom=0x7f090046;
    public static final int bis_margin_top=0x7f09004d;
    public static final int bis_text_margin_top=0x7f09004e;
    public static final int bis_vertical_space=0x7f090047;
    public static final int bt_guide_bottommargin=0x7f090040;
    public static final int bt_guide_height=0x7f09003f;
    public static final int bt_guide_width=0x7f09003e;
    public static final int bt_send_height=0x7f090032;
    public static final int bt_send_margin=0x7f090033;
    public static final int bt_send_width=0x7f090031;
    /**
     * The thirteen indicator defaults fill the top of the range, 0x7f090066 to 0x7f090072, and
     * default_title_indicator_top_padding holds the largest ID here.
     */
    public static final int default_circle_indicator_radius=0x7f090066;
    public static final int default_circle_indicator_stroke_width=0x7f090067;
    public static final int default_line_indicator_gap_width=0x7f090069;
    public static final int default_line_indicator_line_width=0x7f090068;
    public static final int default_line_indicator_stroke_width=0x7f09006a;
    public static final int default_title_indicator_clip_padding=0x7f09006b;
    public static final int default_title_indicator_footer_indicator_height=0x7f09006d;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f09006e;
    public static final int default_title_indicator_footer_line_height=0x7f09006c;
    public static final int default_title_indicator_footer_padding=0x7f09006f;
    public static final int default_title_indicator_text_size=0x7f090070;
    public static final int default_title_indicator_title_padding=0x7f090071;
    public static final int default_title_indicator_top_padding=0x7f090072;
    public static final int fg_padding=0x7f090053;
    public static final int fg_padding_left=0x7f090048;
    public static final int floor_padding_floor=0x7f090023;
    public static final int floor_title_height=0x7f090021;
    /**
     * font_size_10, font_size_12 and font_size_14 hold 0x7f09002c, 0x7f09002b and 0x7f09002a, so
     * the IDs fall as the numbers in the names rise. The stored size is known only once
     * getDimension resolves the ID.
     */
    public static final int font_size_10=0x7f09002c;
    public static final int font_size_12=0x7f09002b;
    public static final int font_size_14=0x7f09002a;
    /**
     * font_size_4g (0x7f090028) and font_size_g4 (0x7f090015) are different entries with different
     * IDs, and mixing them up compiles without error.
     */
    public static final int font_size_4g=0x7f090028;
    public static final int font_size_4g_sub=0x7f090029;
    public static final int font_size_g4=0x7f090015;
    public static final int font_size_market=0x7f090018;
    public static final int foolr_img_marginright=0x7f09005a;
    public static final int foolr_small_img=0x7f090059;
    public static final int fragment_main_banner_height=0x7f090056;
    public static final int g4_item_height=0x7f090017;
    public static final int g4_left_margin=0x7f090019;
    public static final int header_footer_left_right_padding=0x7f090064;
    public static final int header_footer_top_bottom_padding=0x7f090065;
    public static final int home_4g_size=0x7f090025;
    public static final int home_bis_height=0x7f09004c;
    public static final int home_bis_size=0x7f090054;
    public static final int home_common_margin=0x7f090020;
    public static final int home_hand_margin_top=0x7f09004b;
    public static final int home_market_margin=0x7f090026;
    public static final int home_market_margin_right=0x7f090045;
    public static final int home_market_margin_top=0x7f090049;
    public static final int home_newhand_imgright_size=0x7f090060;
    public static final int home_title_height=0x7f090024;
    /**
     * home_xsh_leftimg_with stands apart at 0x7f090027. The rest of the home_xsh_ group runs from
     * 0x7f09005b to 0x7f09005f.
     */
    public static final int home_xsh_leftimg_height=0x7f09005b;
    public static final int home_xsh_leftimg_marginleft=0x7f09005c;
    public static final int home_xsh_leftimg_marginright=0x7f09005d;
    public static final int home_xsh_leftimg_margintop=0x7f09005e;
    public static final int home_xsh_leftimg_with=0x7f090027;
    public static final int home_xsh_text_paddingleft=0x7f09005f;
    /**
     * indicator_right_padding, indicator_corner_radius and indicator_internal_padding are
     * 0x7f090061 to 0x7f090063. The two header_footer_ paddings follow at 0x7f090064 and
     * 0x7f090065.
     */
    public static final int indicator_corner_radius=0x7f090062;
    public static final int indicator_internal_padding=0x7f090063;
    public static final int indicator_right_padding=0x7f090061;
    /**
     * iv_robcoin_width, iv_robcoin_height and iv_robcoin_topmargin are 0x7f09003a, 0x7f09003b and
     * 0x7f09003c, so the width comes first by value though last by name.
     */
    public static final int iv_robcoin_height=0x7f09003b;
    public static final int iv_robcoin_topmargin=0x7f09003c;
    public static final int iv_robcoin_width=0x7f09003a;
    public static final int ll_top_height=0x7f090030;
    public static final int main_4g_model_height=0x7f090050;
    public static final int main_hand_model_height=0x7f090051;
    public static final int main_shop_model_height=0x7f090052;
    public static final int main_sub_title_padding_top=0x7f09004a;
    public static final int main_title_padding_bottom=0x7f09004f;
    public static final int menu_item_margin_top_bottom=0x7f090011;
    public static final int menu_line_height=0x7f090022;
    /**
     * meter_height and the service_menu_ sizes run from 0x7f09001a to 0x7f09001d. popupmenu_width
     * and popmenu_yoff follow at 0x7f09001e and 0x7f09001f.
     */
    public static final int meter_height=0x7f09001a;
    public static final int my_mobile_info_size=0x7f09002d;
    public static final int my_mobile_info_size_desc=0x7f09002f;
    public static final int my_mobile_info_size_xxl=0x7f09002e;
    public static final int popmenu_yoff=0x7f09001f;
    public static final int popupmenu_width=0x7f09001e;
    public static final int refer_size=0x7f090038;
    /**
     * rl_btbg_topmargin (0x7f09003d) is followed by the three bt_guide_ sizes at 0x7f09003e to
     * 0x7f090040. The rl_btgroup_ sizes and rl_bt_margin then take 0x7f090041 to 0x7f090044, so
     * two name groups interleave in this block.
     */
    public static final int rl_bt_margin=0x7f090044;
    public static final int rl_btbg_topmargin=0x7f09003d;
    public static final int rl_btgroup_bottommargin=0x7f090041;
    public static final int rl_btgroup_height=0x7f090042;
    public static final int rl_btgroup_width=0x7f090043;
    public static final int service_menu_height=0x7f09001c;
    public static final int service_menu_text_size=0x7f09001d;
    public static final int service_menu_width=0x7f09001b;
    public static final int text_marginleft=0x7f090058;
    public static final int title_height=0x7f090012;
    public static final int title_text_size=0x7f090013;
    /**
     * tv_margin, tv_coincount_topmargin, tv_detail_topmargin and tv_size take 0x7f090034 to
     * 0x7f090037. refer_size and tv_coincount_size follow at 0x7f090038 and 0x7f090039.
     */
    public static final int tv_coincount_size=0x7f090039;
    public static final int tv_coincount_topmargin=0x7f090035;
    public static final int tv_detail_topmargin=0x7f090036;
    public static final int tv_margin=0x7f090034;
    public static final int tv_size=0x7f090037;
    public static final int yh_item_height=0x7f090016;
}
