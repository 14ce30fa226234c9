package com.sytelin.mobileclient;

public final class R$color {
    /**
     * abc_search_url_text_holo is 0x7f08005e, while its normal, selected and pressed siblings are
     * 0x7f080000, 0x7f080001 and 0x7f080002. Names that look like a set need not sit together in
     * value.
     */
    public static final int abc_search_url_text_holo=0x7f08005e;
    public static final int abc_search_url_text_normal=0x7f080000;
    public static final int abc_search_url_text_pressed=0x7f080002;
    public static final int abc_search_url_text_selected=0x7f080001;
    public static final int activity_bg_color=0x7f08000e;
    /**
     * bill_detail_radio_btn_normal, bill_detail_radio_btn_press and bill_detail_moth hold
     * 0x7f080030, 0x7f080031 and 0x7f080032. bill_detail_radio_text_selector sits apart at
     * 0x7f08005f.
     */
    public static final int bill_detail_moth=0x7f080032;
    public static final int bill_detail_radio_btn_normal=0x7f080030;
    public static final int bill_detail_radio_btn_press=0x7f080031;
    public static final int bill_detail_radio_text_selector=0x7f08005f;
    /**
     * black, white, transparent and transparentAlpha are the app's own IDs 0x7f080004, 0x7f080003,
     * 0x7f080005 and 0x7f080006, separate from android.R.color. The shade each resolves to is
     * whatever the app's resources define.
     */
    public static final int black=0x7f080004;
    public static final int border_text=0x7f080054;
    public static final int bottom_background=0x7f08003b;
    public static final int bottom_text_color=0x7f08003c;
    public static final int calender_text_color=0x7f080035;
    public static final int code_style=0x7f08004c;
    /**
     * The nine indicator defaults take the consecutive IDs 0x7f080055 to 0x7f08005d, from
     * default_circle_indicator_fill_color to default_underline_indicator_selected_color.
     */
    public static final int default_circle_indicator_fill_color=0x7f080055;
    public static final int default_circle_indicator_page_color=0x7f080056;
    public static final int default_circle_indicator_stroke_color=0x7f080057;
    public static final int default_line_indicator_selected_color=0x7f080058;
    public static final int default_line_indicator_unselected_color=0x7f080059;
    public static final int default_title_indicator_footer_color=0x7f08005a;
    public static final int default_title_indicator_selected_color=0x7f08005b;
    public static final int default_title_indicator_text_color=0x7f08005c;
    public static final int default_underline_indicator_selected_color=0x7f08005d;
    public static final int dialog_back_color=0x7f080019;
    public static final int dialog_content_color=0x7f080018;
    public static final int dialog_title_color=0x7f080017;
    public static final int dkgray2=0x7f080036;
    /**
     * dot, at 0x7f080060, falls in the last run of values, 0x7f08005e to 0x7f080065. That run also
     * holds abc_search_url_text_holo and the six names ending in _selector.
     */
    public static final int dot=0x7f080060;
    public static final int fill_rect_color=0x7f080033;
    public static final int flash_text_selector=0x7f080061;
    public static final int floor_title_color=0x7f080012;
    public static final int flow_bottom_line_color=0x7f080026;
    public static final int flow_sx_color=0x7f080029;
    public static final int flow_tip_color=0x7f080028;
    public static final int flow_warn_color=0x7f080024;
    public static final int flow_warn_txt_color=0x7f080025;
    public static final int full_window=0x7f08004e;
    public static final int g4_title_color=0x7f080013;
    public static final int gold_code=0x7f08004d;
    public static final int gray=0x7f08001e;
    public static final int grid_text_color=0x7f080011;
    public static final int highlight_color=0x7f080027;
    public static final int item_grallery_txt_color=0x7f080023;
    public static final int keeper_nav_text_selector=0x7f080062;
    public static final int layout_business_opened_bg=0x7f080015;
    public static final int layout_business_opened_cost=0x7f080016;
    public static final int list_base_line=0x7f080045;
    public static final int list_line=0x7f080007;
    public static final int list_text_content=0x7f080044;
    public static final int list_text_time=0x7f080043;
    public static final int list_view1=0x7f080041;
    public static final int list_view2=0x7f080042;
    public static final int list_view_bg=0x7f080053;
    public static final int main_title_color=0x7f080047;
    public static final int market_txt_color=0x7f080014;
    public static final int menu_defaule_color=0x7f08000f;
    public static final int menu_selected_color=0x7f080010;
    public static final int menu_text_selector=0x7f080063;
    public static final int msg_body=0x7f08001f;
    public static final int msg_center_detail_menu_text_selector=0x7f080064;
    public static final int msg_del_color=0x7f080038;
    public static final int news_content=0x7f08004a;
    public static final int p_item_content_color=0x7f08001c;
    public static final int p_item_content_color_blue=0x7f08001d;
    public static final int p_item_type_color=0x7f08001b;
    public static final int pkg_remain_title_bac=0x7f080048;
    public static final int possible_result_points=0x7f08002c;
    public static final int pulltorefresh_text_color=0x7f08001a;
    public static final int red_bg=0x7f08004b;
    public static final int red_code=0x7f080049;
    public static final int scan_frame_color=0x7f08002f;
    public static final int search_radio_color=0x7f080037;
    public static final int select_rect_color=0x7f080034;
    public static final int ser_radiogroup_bg=0x7f080021;
    public static final int service_bill_detail_text_selector=0x7f080065;
    public static final int set_pwd_color=0x7f08000d;
    public static final int set_pwd_pre_color=0x7f08000c;
    /**
     * shake_tittle and the three shake_message entries run from 0x7f08003d to 0x7f080040.
     * shake_start_tme is 0x7f080046, six past the last message.
     */
    public static final int shake_message=0x7f08003e;
    public static final int shake_message2=0x7f08003f;
    public static final int shake_message3=0x7f080040;
    public static final int shake_start_tme=0x7f080046;
    public static final int shake_tittle=0x7f08003d;
    public static final int sliding_menu_background=0x7f080051;
    public static final int sliding_menu_body_background=0x7f080052;
    public static final int sliding_menu_item_down=0x7f08004f;
    public static final int sliding_menu_item_release=0x7f080050;
    public static final int text_light_red=0x7f080008;
    public static final int text_white=0x7f080020;
    public static final int tips_title=0x7f080022;
    /**
     * Five similar names resolve to five different IDs: title_background is 0x7f080039,
     * title_bg_color is 0x7f08000a, title_color is 0x7f08002a, title_text is 0x7f08003a and
     * title_text_color is 0x7f08000b. Picking the wrong one compiles fine and shows only on
     * screen.
     */
    public static final int title_background=0x7f080039;
    public static final int title_bg_color=0x7f08000a;
    public static final int title_color=0x7f08002a;
    public static final int title_text=0x7f08003a;
    public static final int title_text_color=0x7f08000b;
    public static final int transparent=0x7f080005;
    public static final int transparentAlpha=0x7f080006;
    public static final int transparent_background=0x7f08002b;
    public static final int viewfinder_laser=0x7f08002e;
    public static final int viewfinder_mask=0x7f08002d;
    public static final int web_bottom_bg=0x7f080009;
    public static final int white=0x7f080003;
}
