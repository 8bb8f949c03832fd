package com.Raldetix.ITZ.base;

public final class R {
    private R() {}

    public static final class anim {
        public static final int activity_close_enter_from_left = 2130771980;
        public static final int activity_close_exit_from_right = 2130771981;
        public static final int activity_open_enter_from_right = 2130771982;
        public static final int activity_open_exit_from_left = 2130771983;

        private anim() {}
    }

    public static final class attr {
        public static final int bottomLeftRadius = 2130903141;
        public static final int bottomRightRadius = 2130903143;
        public static final int contentLeftMargin = 2130903289;
        public static final int dashGap = 2130903330;
        public static final int dashWidth = 2130903331;
        public static final int isMust = 2130903521;
        public static final int isTitleBold = 2130903522;
        public static final int itemContent = 2130903527;
        public static final int itemHideDivider = 2130903529;
        public static final int itemHint = 2130903530;
        public static final int itemInfoTitle = 2130903537;
        public static final int itemMustLength = 2130903539;
        public static final int itemRightIconHeight = 2130903541;
        public static final int itemRightIconRes = 2130903542;
        public static final int itemRightIconWidth = 2130903543;
        public static final int itemShowRightArrow = 2130903552;
        public static final int itemSubTitle = 2130903556;
        public static final int itemTitle = 2130903562;
        public static final int itemType = 2130903563;
        public static final int itemUnitText = 2130903564;
        public static final int radius = 2130903849;
        public static final int shapeType = 2130903908;
        public static final int solidColor = 2130903930;
        public static final int solidTouchColor = 2130903931;
        public static final int strokeColor = 2130903956;
        public static final int strokeTouchColor = 2130903957;
        public static final int strokeWith = 2130903959;
        public static final int textTouchColor = 2130904039;
        public static final int titleTextSize = 2130904073;
        public static final int topLeftRadius = 2130904082;
        public static final int topRightRadius = 2130904083;

        private attr() {}
    }

    public static final class color {
        public static final int font_g4 = 2131034233;

        private color() {}
    }

    public static final class dimen {
        public static final int size_page_title = 2131100454;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_icon = 2131165275;
        public static final int ic_left_back_white = 2131165321;

        private drawable() {}
    }

    public static final class id {
        public static final int edit_search = 2131230900;
        public static final int fl_container = 2131230927;
        public static final int img_back = 2131231003;
        public static final int img_right_count_text = 2131231006;
        public static final int img_right_icon = 2131231007;
        public static final int img_search_close = 2131231008;
        public static final int img_search_search = 2131231009;
        public static final int input = 2131231014;
        public static final int layout_right_icon = 2131231028;
        public static final int line = 2131231032;
        public static final int oval = 2131231153;
        public static final int rectangle = 2131231180;
        public static final int ring = 2131231194;
        public static final int root_view = 2131231195;
        public static final int search_content = 2131231217;
        public static final int select = 2131231225;
        public static final int swipe_refresh_layout = 2131231278;
        public static final int toolbar_view_search = 2131231326;
        public static final int tv_body = 2131231347;
        public static final int tv_clear_title = 2131231348;
        public static final int tv_content = 2131231349;
        public static final int tv_content_hint = 2131231351;
        public static final int tv_custom_title = 2131231352;
        public static final int tv_error_title = 2131231357;
        public static final int tv_error_value = 2131231358;
        public static final int tv_must = 2131231369;
        public static final int tv_right_title = 2131231383;
        public static final int tv_second_title = 2131231386;
        public static final int tv_sub_title = 2131231387;
        public static final int tv_title = 2131231388;
        public static final int tv_unit_text = 2131231390;
        public static final int view_clear_right_guide = 2131231402;
        public static final int view_divider = 2131231403;
        public static final int view_empty = 2131231405;
        public static final int view_end_limit = 2131231406;
        public static final int view_error = 2131231407;
        public static final int view_error_or_empty = 2131231408;
        public static final int view_root = 2131231415;

        private id() {}
    }

    public static final class layout {
        public static final int activity_base_full_custom = 2131427359;
        public static final int view_base_search = 2131427495;
        public static final int view_base_toolbar = 2131427496;
        public static final int view_common_info_item = 2131427497;
        public static final int view_common_item = 2131427498;
        public static final int view_empty_or_error = 2131427499;
        public static final int view_progress_dialog = 2131427500;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_arrow_back = 2131558407;
        public static final int ic_empty = 2131558410;
        public static final int ic_error = 2131558411;
        public static final int ic_right_arrow = 2131558418;
        public static final int ic_search_close = 2131558421;

        private mipmap() {}
    }

    public static final class style {
        public static final int CustomProgressDialog = 2131755241;

        private style() {}
    }

    public static final class styleable {
        public static final int CommonInfoView_contentLeftMargin = 0;
        public static final int CommonInfoView_itemInfoTitle = 1;
        public static final int[] CommonInfoView = {0x7f0300f9, 0x7f0301f1};
        public static final int CommonItemView_isMust = 0;
        public static final int CommonItemView_isTitleBold = 1;
        public static final int CommonItemView_itemContent = 2;
        public static final int CommonItemView_itemHideDivider = 3;
        public static final int CommonItemView_itemHint = 4;
        public static final int CommonItemView_itemHintColor = 5;
        public static final int CommonItemView_itemMustLength = 6;
        public static final int CommonItemView_itemRightIconHeight = 7;
        public static final int CommonItemView_itemRightIconRes = 8;
        public static final int CommonItemView_itemRightIconWidth = 9;
        public static final int CommonItemView_itemShowRightArrow = 10;
        public static final int CommonItemView_itemSubTitle = 11;
        public static final int CommonItemView_itemTitle = 12;
        public static final int CommonItemView_itemType = 13;
        public static final int CommonItemView_itemUnitText = 14;
        public static final int CommonItemView_titleTextColor = 15;
        public static final int CommonItemView_titleTextSize = 16;
        public static final int[] CommonItemView = {0x7f0301e1, 0x7f0301e2, 0x7f0301e7, 0x7f0301e9, 0x7f0301ea, 0x7f0301eb, 0x7f0301f3, 0x7f0301f5, 0x7f0301f6, 0x7f0301f7, 0x7f030200, 0x7f030204, 0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f030408, 0x7f030409};
        public static final int ShapeTextView_bottomLeftRadius = 0;
        public static final int ShapeTextView_bottomRightRadius = 1;
        public static final int ShapeTextView_dashGap = 2;
        public static final int ShapeTextView_dashWidth = 3;
        public static final int ShapeTextView_radius = 4;
        public static final int ShapeTextView_shapeType = 5;
        public static final int ShapeTextView_solidColor = 6;
        public static final int ShapeTextView_solidTouchColor = 7;
        public static final int ShapeTextView_strokeColor = 8;
        public static final int ShapeTextView_strokeTouchColor = 9;
        public static final int ShapeTextView_strokeWith = 10;
        public static final int ShapeTextView_textTouchColor = 11;
        public static final int ShapeTextView_topLeftRadius = 12;
        public static final int ShapeTextView_topRightRadius = 13;
        public static final int[] ShapeTextView = {0x7f030065, 0x7f030067, 0x7f030122, 0x7f030123, 0x7f030329, 0x7f030364, 0x7f03037a, 0x7f03037b, 0x7f030394, 0x7f030395, 0x7f030397, 0x7f0303e7, 0x7f030412, 0x7f030413};

        private styleable() {}
    }
}
