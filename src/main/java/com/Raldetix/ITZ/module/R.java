package com.Raldetix.ITZ.module;

public final class R {
  private R() {}

  public static final class anim {
    public static final int bottom_in = 0x7f010010;

    public static final int bottom_out = 0x7f010011;

    public static final int zoom_in = 0x7f010032;

    public static final int zoom_out = 0x7f010033;

    private anim() {}
  }

  public static final class attr {
    public static final int isTitleBold = 0x7f0301e2;

    public static final int itemBackgroundNormal = 0x7f0301e4;

    public static final int itemBackgroundPress = 0x7f0301e5;

    public static final int itemClickable = 0x7f0301e6;

    public static final int itemContent = 0x7f0301e7;

    public static final int itemHideDivider = 0x7f0301e9;

    public static final int itemHint = 0x7f0301ea;

    public static final int itemHintColor = 0x7f0301eb;

    public static final int itemMustLength = 0x7f0301f3;

    public static final int itemRightIconHeight = 0x7f0301f5;

    public static final int itemRightIconRes = 0x7f0301f6;

    public static final int itemRightIconWidth = 0x7f0301f7;

    public static final int itemShowRightArrow = 0x7f030200;

    public static final int itemTextColor = 0x7f030208;

    public static final int itemTextSize = 0x7f030209;

    public static final int itemTitle = 0x7f03020a;

    public static final int itemType = 0x7f03020b;

    public static final int itemUnitText = 0x7f03020c;

    public static final int riv_border_color = 0x7f030337;

    public static final int riv_border_width = 0x7f030338;

    public static final int riv_corner_radius = 0x7f030339;

    public static final int riv_corner_radius_bottom_left = 0x7f03033a;

    public static final int riv_corner_radius_bottom_right = 0x7f03033b;

    public static final int riv_corner_radius_top_left = 0x7f03033c;

    public static final int riv_corner_radius_top_right = 0x7f03033d;

    public static final int riv_mutate_background = 0x7f03033e;

    public static final int riv_oval = 0x7f03033f;

    public static final int riv_tile_mode = 0x7f030340;

    public static final int riv_tile_mode_x = 0x7f030341;

    public static final int riv_tile_mode_y = 0x7f030342;

    public static final int titleTextColor = 0x7f030408;

    public static final int titleTextSize = 0x7f030409;

    private attr() {}
  }

  public static final class color {
    public static final int bg_page = 0x7f050022;

    public static final int bg_red_one = 0x7f050023;

    public static final int bg_red_one_enable = 0x7f050024;

    public static final int bg_red_two = 0x7f050025;

    public static final int bg_red_two_enable = 0x7f050026;

    public static final int black = 0x7f050027;

    public static final int color_black_4d = 0x7f050036;

    public static final int color_black_727 = 0x7f050037;

    public static final int color_black_727_cc = 0x7f050038;

    public static final int color_black_80 = 0x7f050039;

    public static final int color_flex_select_bg = 0x7f05003a;

    public static final int color_gray_tab = 0x7f05003b;

    public static final int color_grey_5b5 = 0x7f05003c;

    public static final int color_grey_8d8 = 0x7f05003d;

    public static final int color_grey_background = 0x7f05003e;

    public static final int color_keyboard_dis_clickable = 0x7f05003f;

    public static final int color_plate_num_divider = 0x7f050040;

    public static final int color_red_22d = 0x7f050041;

    public static final int color_red_820 = 0x7f050042;

    public static final int color_red_820_80 = 0x7f050043;

    public static final int color_red_820_alpha_1a = 0x7f050044;

    public static final int color_shadow_card = 0x7f050045;

    public static final int color_tab_icon = 0x7f050046;

    public static final int color_tab_icon_normal = 0x7f050047;

    public static final int color_tab_text = 0x7f050048;

    public static final int color_tab_text_normal = 0x7f050049;

    public static final int color_vin = 0x7f05004a;

    public static final int k_button_light_text_color = 0x7f0500b6;

    public static final int k_button_primary_text_color = 0x7f0500b7;

    public static final int purple_200 = 0x7f050126;

    public static final int purple_500 = 0x7f050127;

    public static final int purple_700 = 0x7f050128;

    public static final int ripple_primary_color = 0x7f05012c;

    public static final int teal_200 = 0x7f050138;

    public static final int teal_700 = 0x7f050139;

    public static final int viewfinder_corner = 0x7f05013e;

    public static final int viewfinder_frame = 0x7f05013f;

    public static final int viewfinder_mask = 0x7f050140;

    public static final int white = 0x7f050141;

    private color() {}
  }

  public static final class dimen {
    public static final int divider_plate_num = 0x7f060098;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_add_plan_input = 0x7f070057;

    public static final int bg_bill_detail = 0x7f070058;

    public static final int bg_home_left = 0x7f070059;

    public static final int bg_home_right = 0x7f07005a;

    public static final int bg_money_detail_top = 0x7f07005d;

    public static final int dash_line_vertical = 0x7f07006b;

    public static final int login_edit = 0x7f070094;

    private drawable() {}
  }

  public static final class id {
    public static final int action_bar_container = 0x7f080037;

    public static final int ad_full_id = 0x7f080048;

    public static final int ad_small_id = 0x7f080049;

    public static final int barrier_list = 0x7f08005b;

    public static final int bt_ref = 0x7f080063;

    public static final int btn_barrow = 0x7f080066;

    public static final int btn_cancel = 0x7f080067;

    public static final int btn_confirm = 0x7f080068;

    public static final int btn_login = 0x7f08006b;

    public static final int btn_next = 0x7f08006c;

    public static final int checkbox = 0x7f080077;

    public static final int clamp = 0x7f080080;

    public static final int day = 0x7f080095;

    public static final int divider_menu_0 = 0x7f0800a7;

    public static final int divider_menu_1 = 0x7f0800a8;

    public static final int et_code = 0x7f0800bb;

    public static final int et_feedback = 0x7f0800bc;

    public static final int et_login_phone = 0x7f0800bd;

    public static final int et_plan_title = 0x7f0800be;

    public static final int first_title0 = 0x7f0800c7;

    public static final int fragment_container_view = 0x7f0800d6;

    public static final int full_id = 0x7f0800d8;

    public static final int hierarchy = 0x7f080106;

    public static final int home_center = 0x7f080109;

    public static final int home_top_plan = 0x7f08010a;

    public static final int home_top_saved = 0x7f08010b;

    public static final int hour = 0x7f08010d;

    public static final int ic_default_head = 0x7f08010e;

    public static final int ic_plan = 0x7f08010f;

    public static final int ic_right_arrow = 0x7f080110;

    public static final int ic_title_back = 0x7f080111;

    public static final int icon_bill_item = 0x7f080113;

    public static final int image_orientation = 0x7f080119;

    public static final int imageloader_uri = 0x7f08011a;

    public static final int img_pro = 0x7f08011d;

    public static final int img_right_icon = 0x7f08011f;

    public static final int immersion_fits_layout_overlap = 0x7f080122;

    public static final int immersion_navigation_bar_view = 0x7f080123;

    public static final int immersion_status_bar_view = 0x7f080124;

    public static final int input = 0x7f080126;

    public static final int isexpand = 0x7f080129;

    public static final int ivPic = 0x7f08012c;

    public static final int layout_money_12 = 0x7f080131;

    public static final int layout_money_365 = 0x7f080132;

    public static final int layout_money_52 = 0x7f080133;

    public static final int layout_top = 0x7f080135;

    public static final int llFullWatch = 0x7f08013e;

    public static final int llTop = 0x7f08013f;

    public static final int ll_cancel_account = 0x7f080140;

    public static final int ll_edit_profile = 0x7f080141;

    public static final int ll_feed_back = 0x7f080142;

    public static final int ll_logout = 0x7f080143;

    public static final int ll_nonet = 0x7f080144;

    public static final int ll_protocol = 0x7f080145;

    public static final int ll_root = 0x7f080146;

    public static final int ll_server_mail = 0x7f080147;

    public static final int ll_setting_push = 0x7f080148;

    public static final int ll_user_profile = 0x7f080149;

    public static final int ll_user_setting = 0x7f08014a;

    public static final int ll_web = 0x7f08014b;

    public static final int mBarrier = 0x7f080152;

    public static final int mGroup = 0x7f080153;

    public static final int main_tab = 0x7f080155;

    public static final int menu_live = 0x7f08016d;

    public static final int menu_match = 0x7f08016e;

    public static final int menu_mine = 0x7f08016f;

    public static final int min = 0x7f080173;

    public static final int mirror = 0x7f080175;

    public static final int month = 0x7f080176;

    public static final int parent_ll = 0x7f0801b7;

    public static final int pra_pro = 0x7f0801c6;

    public static final int progressBar = 0x7f0801c7;

    public static final int recycler_home_plan = 0x7f0801ce;

    public static final int recycler_home_pro = 0x7f0801cf;

    public static final int recycler_plan = 0x7f0801d0;

    public static final int recycler_plan_detail = 0x7f0801d1;

    public static final int repeat = 0x7f0801d2;

    public static final int sbProgress = 0x7f0801e4;

    public static final int sbVerProgress = 0x7f0801e5;

    public static final int second = 0x7f0801f8;

    public static final int select = 0x7f0801f9;

    public static final int small_id = 0x7f080204;

    public static final int state_current = 0x7f08021c;

    public static final int state_default = 0x7f08021d;

    public static final int state_exit = 0x7f08021e;

    public static final int state_origin = 0x7f08021f;

    public static final int state_temp = 0x7f080220;

    public static final int state_thumb = 0x7f080221;

    public static final int state_touch_drag = 0x7f080222;

    public static final int state_touch_scale = 0x7f080223;

    public static final int statusbarutil_fake_status_bar_view = 0x7f080227;

    public static final int statusbarutil_translucent_view = 0x7f080228;

    public static final int timepicker = 0x7f080252;

    public static final int tool_about = 0x7f080257;

    public static final int tool_add_plan = 0x7f080258;

    public static final int tool_cancel = 0x7f080259;

    public static final int tool_profile = 0x7f08025a;

    public static final int tool_setting = 0x7f08025b;

    public static final int tool_suggest = 0x7f08025c;

    public static final int tool_web = 0x7f08025d;

    public static final int toolbar_web = 0x7f08025f;

    public static final int tv_add_confirm = 0x7f08026c;

    public static final int tv_add_plan = 0x7f08026d;

    public static final int tv_amount = 0x7f08026e;

    public static final int tv_amount_title = 0x7f08026f;

    public static final int tv_amount_unit = 0x7f080270;

    public static final int tv_birth_cancel = 0x7f080271;

    public static final int tv_birth_confirm = 0x7f080272;

    public static final int tv_content = 0x7f080275;

    public static final int tv_content_count = 0x7f080276;

    public static final int tv_content_hint = 0x7f080277;

    public static final int tv_duration = 0x7f080279;

    public static final int tv_duration_title = 0x7f08027a;

    public static final int tv_each_date = 0x7f08027b;

    public static final int tv_each_money = 0x7f08027c;

    public static final int tv_get_code = 0x7f08027f;

    public static final int tv_home_no_plan = 0x7f080280;

    public static final int tv_login_title = 0x7f080283;

    public static final int tv_mine_phone = 0x7f080284;

    public static final int tv_money_plan_title = 0x7f080285;

    public static final int tv_money_title = 0x7f080286;

    public static final int tv_money_total = 0x7f080287;

    public static final int tv_money_total_des = 0x7f080288;

    public static final int tv_no_plan = 0x7f08028a;

    public static final int tv_plan_des = 0x7f08028b;

    public static final int tv_plan_each = 0x7f08028c;

    public static final int tv_plan_end = 0x7f08028d;

    public static final int tv_plan_money = 0x7f08028e;

    public static final int tv_plan_start = 0x7f08028f;

    public static final int tv_plan_title = 0x7f080290;

    public static final int tv_private_protocol = 0x7f080291;

    public static final int tv_pro_name = 0x7f080292;

    public static final int tv_rate = 0x7f080294;

    public static final int tv_rate_title = 0x7f080295;

    public static final int tv_register_protocol = 0x7f080296;

    public static final int tv_saved_money = 0x7f080298;

    public static final int tv_saved_total_des = 0x7f080299;

    public static final int tv_title = 0x7f08029c;

    public static final int tv_total_money = 0x7f08029d;

    public static final int tv_unit_text = 0x7f08029e;

    public static final int tv_user_phone = 0x7f08029f;

    public static final int tv_user_protocol = 0x7f0802a0;

    public static final int user_pro = 0x7f0802a6;

    public static final int version = 0x7f0802a7;

    public static final int view_about_us = 0x7f0802a8;

    public static final int view_apply_cancel = 0x7f0802a9;

    public static final int view_divider = 0x7f0802ab;

    public static final int view_email = 0x7f0802ac;

    public static final int view_end_limit = 0x7f0802ae;

    public static final int view_image_watcher = 0x7f0802b1;

    public static final int view_login_out = 0x7f0802b2;

    public static final int view_personal_push = 0x7f0802b4;

    public static final int view_private = 0x7f0802b5;

    public static final int view_register = 0x7f0802b6;

    public static final int web_view = 0x7f0802be;

    public static final int webview = 0x7f0802bf;

    public static final int year = 0x7f0802c5;

    private id() {}
  }

  public static final class integer {
    public static final int k_activity_anim_duration = 0x7f09000b;

    private integer() {}
  }

  public static final class layout {
    public static final int activity_about = 0x7f0b001c;

    public static final int activity_add_money_type = 0x7f0b001d;

    public static final int activity_apply_cancel = 0x7f0b001e;

    public static final int activity_e_setting = 0x7f0b0020;

    public static final int activity_e_suggest = 0x7f0b0021;

    public static final int activity_examine_profile = 0x7f0b0022;

    public static final int activity_login = 0x7f0b0023;

    public static final int activity_main = 0x7f0b0024;

    public static final int activity_main_normal = 0x7f0b0025;

    public static final int activity_money_plan_detail = 0x7f0b0026;

    public static final int activity_plan = 0x7f0b0027;

    public static final int activity_pro = 0x7f0b0028;

    public static final int activity_pure_web = 0x7f0b0029;

    public static final int activity_splash = 0x7f0b002a;

    public static final int fragment_home = 0x7f0b003e;

    public static final int fragment_home_mine = 0x7f0b003f;

    public static final int fragment_normal_home = 0x7f0b0040;

    public static final int fragment_normal_mine = 0x7f0b0041;

    public static final int fragment_normal_suggest = 0x7f0b0042;

    public static final int item_home_plan = 0x7f0b004f;

    public static final int item_plan_detail = 0x7f0b0050;

    public static final int item_pro = 0x7f0b0051;

    public static final int layout_date_select = 0x7f0b0054;

    public static final int view_common_item = 0x7f0b00aa;

    private layout() {}
  }

  public static final class menu {
    public static final int main_menu = 0x7f0c0000;

    public static final int main_normal_menu = 0x7f0c0001;

    private menu() {}
  }

  public static final class mipmap {
    public static final int bg_home_mask = 0x7f0d0000;

    public static final int bg_login_mask = 0x7f0d0001;

    public static final int bg_money_detail = 0x7f0d0002;

    public static final int bg_plan_mask = 0x7f0d0003;

    public static final int bg_splash = 0x7f0d0004;

    public static final int first_center = 0x7f0d0005;

    public static final int first_title0 = 0x7f0d0006;

    public static final int ic_arrow_black = 0x7f0d0008;

    public static final int ic_default_head = 0x7f0d0009;

    public static final int ic_menu_home = 0x7f0d000c;

    public static final int ic_menu_mine = 0x7f0d000d;

    public static final int ic_money_12 = 0x7f0d000e;

    public static final int ic_money_365 = 0x7f0d000f;

    public static final int ic_money_52 = 0x7f0d0010;

    public static final int ic_no_data = 0x7f0d0011;

    public static final int ic_right_white_arrow = 0x7f0d0013;

    public static final int icon_barrow_unit = 0x7f0d0017;

    public static final int icon_bill_detail = 0x7f0d0018;

    public static final int icon_bill_item = 0x7f0d0019;

    public static final int icon_launcher = 0x7f0d001b;

    public static final int no_wifi = 0x7f0d0021;

    public static final int normal_home = 0x7f0d0022;

    public static final int normal_mine = 0x7f0d0023;

    public static final int normal_suggest = 0x7f0d0024;

    private mipmap() {}
  }

  public static final class string {
    public static final int action_agree = 0x7f0f001b;

    public static final int action_click_to_install = 0x7f0f001c;

    public static final int action_disagree = 0x7f0f001d;

    public static final int action_foot_print_look = 0x7f0f001e;

    public static final int action_know = 0x7f0f001f;

    public static final int action_version_update_now = 0x7f0f0020;

    public static final int app_name = 0x7f0f003c;

    public static final int cancel = 0x7f0f0044;

    public static final int dialog_title_version_update = 0x7f0f004a;

    public static final int dialog_title_version_update_sub = 0x7f0f004b;

    public static final int install_tip = 0x7f0f0062;

    public static final int load_app = 0x7f0f0064;

    public static final int msg_storage_permission_revoked = 0x7f0f0079;

    public static final int no = 0x7f0f009f;

    public static final int private_policy_content11 = 0x7f0f00ad;

    public static final int private_policy_content31 = 0x7f0f00ae;

    public static final int string_agreement_privacy_hint = 0x7f0f00b1;

    public static final int string_app_collect_list = 0x7f0f00b2;

    public static final int string_btn_commit = 0x7f0f00b3;

    public static final int string_btn_commit_apply = 0x7f0f00b4;

    public static final int string_cancel = 0x7f0f00b5;

    public static final int string_confirm = 0x7f0f00b6;

    public static final int string_confirm_tip = 0x7f0f00b7;

    public static final int string_create_account_title = 0x7f0f00b8;

    public static final int string_dot_mark = 0x7f0f00b9;

    public static final int string_down_start = 0x7f0f00ba;

    public static final int string_home_back_tip = 0x7f0f00bb;

    public static final int string_input_password = 0x7f0f00bc;

    public static final int string_input_username = 0x7f0f00bd;

    public static final int string_join_examine = 0x7f0f00be;

    public static final int string_latest_version = 0x7f0f00bf;

    public static final int string_login = 0x7f0f00c0;

    public static final int string_login_password = 0x7f0f00c1;

    public static final int string_login_title = 0x7f0f00c2;

    public static final int string_logout_confirm_title = 0x7f0f00c3;

    public static final int string_private_policy = 0x7f0f00c4;

    public static final int string_pwd = 0x7f0f00c5;

    public static final int string_service_agreement_hint = 0x7f0f00c6;

    public static final int string_service_policy = 0x7f0f00c7;

    public static final int string_set_new_pwd_des = 0x7f0f00c8;

    public static final int string_set_new_pwd_tip = 0x7f0f00c9;

    public static final int string_set_pwd_tip = 0x7f0f00ca;

    public static final int string_third_sdk = 0x7f0f00cb;

    public static final int string_wxts = 0x7f0f00cc;

    public static final int submit = 0x7f0f00cd;

    public static final int text_apk_download_progressing = 0x7f0f00ce;

    public static final int tip = 0x7f0f00cf;

    public static final int yes = 0x7f0f00d0;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f100008;

    public static final int CheckBox = 0x7f1000e8;

    public static final int KButton = 0x7f1000fb;

    public static final int LaunchTheme = 0x7f1000fc;

    public static final int Theme_PassBaseApp = 0x7f1001ed;

    public static final int itemTextStyle_AppTheme = 0x7f1002f2;

    public static final int vertical_dotted_line_style = 0x7f1002f5;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CommonItemView = {
      0x7f0301e1, 0x7f0301e2, 0x7f0301e7, 0x7f0301e9, 0x7f0301ea, 0x7f0301eb, 0x7f0301f3, 0x7f0301f5, 0x7f0301f6, 0x7f0301f7, 0x7f030200, 0x7f030204, 0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f030408, 0x7f030409
    };

    public static final int CommonItemView_isMust = 0x00000000;

    public static final int CommonItemView_isTitleBold = 0x00000001;

    public static final int CommonItemView_itemContent = 0x00000002;

    public static final int CommonItemView_itemHideDivider = 0x00000003;

    public static final int CommonItemView_itemHint = 0x00000004;

    public static final int CommonItemView_itemHintColor = 0x00000005;

    public static final int CommonItemView_itemMustLength = 0x00000006;

    public static final int CommonItemView_itemRightIconHeight = 0x00000007;

    public static final int CommonItemView_itemRightIconRes = 0x00000008;

    public static final int CommonItemView_itemRightIconWidth = 0x00000009;

    public static final int CommonItemView_itemShowRightArrow = 0x0000000a;

    public static final int CommonItemView_itemSubTitle = 0x0000000b;

    public static final int CommonItemView_itemTitle = 0x0000000c;

    public static final int CommonItemView_itemType = 0x0000000d;

    public static final int CommonItemView_itemUnitText = 0x0000000e;

    public static final int CommonItemView_titleTextColor = 0x0000000f;

    public static final int CommonItemView_titleTextSize = 0x00000010;

    public static final int[] KeyBoardItemView = {
      0x7f0301e4, 0x7f0301e5, 0x7f0301e6, 0x7f030208, 0x7f030209
    };

    public static final int KeyBoardItemView_itemBackgroundNormal = 0x00000000;

    public static final int KeyBoardItemView_itemBackgroundPress = 0x00000001;

    public static final int KeyBoardItemView_itemClickable = 0x00000002;

    public static final int KeyBoardItemView_itemTextColor = 0x00000003;

    public static final int KeyBoardItemView_itemTextSize = 0x00000004;

    public static final int[] RoundedImageView = {
      0x0101011d, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033a, 0x7f03033b, 0x7f03033c, 0x7f03033d, 0x7f03033e, 0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342
    };

    public static final int RoundedImageView_android_scaleType = 0x00000000;

    public static final int RoundedImageView_riv_border_color = 0x00000001;

    public static final int RoundedImageView_riv_border_width = 0x00000002;

    public static final int RoundedImageView_riv_corner_radius = 0x00000003;

    public static final int RoundedImageView_riv_corner_radius_bottom_left = 0x00000004;

    public static final int RoundedImageView_riv_corner_radius_bottom_right = 0x00000005;

    public static final int RoundedImageView_riv_corner_radius_top_left = 0x00000006;

    public static final int RoundedImageView_riv_corner_radius_top_right = 0x00000007;

    public static final int RoundedImageView_riv_mutate_background = 0x00000008;

    public static final int RoundedImageView_riv_oval = 0x00000009;

    public static final int RoundedImageView_riv_tile_mode = 0x0000000a;

    public static final int RoundedImageView_riv_tile_mode_x = 0x0000000b;

    public static final int RoundedImageView_riv_tile_mode_y = 0x0000000c;

    private styleable() {}
  }
}
