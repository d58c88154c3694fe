package androidx.loader;

public final class R {

    public static final class attr {
        public static final int alpha = 2130968633;
        public static final int font = 2130969167;
        public static final int fontProviderAuthority = 2130969169;
        public static final int fontProviderCerts = 2130969170;
        public static final int fontProviderFetchStrategy = 2130969172;
        public static final int fontProviderFetchTimeout = 2130969173;
        public static final int fontProviderPackage = 2130969174;
        public static final int fontProviderQuery = 2130969175;
        public static final int fontStyle = 2130969178;
        public static final int fontVariationSettings = 2130969179;
        public static final int fontWeight = 2130969180;
        public static final int ttcIndex = 2130970010;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100517;
        public static final int notification_icon_bg_color = 2131100518;
        public static final int ripple_material_light = 2131100695;
        public static final int secondary_text_default_material_light = 2131100700;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165465;
        public static final int compat_button_inset_vertical_material = 2131165466;
        public static final int compat_button_padding_horizontal_material = 2131165467;
        public static final int compat_button_padding_vertical_material = 2131165468;
        public static final int compat_control_corner_material = 2131165469;
        public static final int compat_notification_large_icon_max_height = 2131165470;
        public static final int compat_notification_large_icon_max_width = 2131165471;
        public static final int notification_action_icon_size = 2131166222;
        public static final int notification_action_text_size = 2131166223;
        public static final int notification_big_circle_margin = 2131166224;
        public static final int notification_content_margin_start = 2131166225;
        public static final int notification_large_icon_height = 2131166226;
        public static final int notification_large_icon_width = 2131166227;
        public static final int notification_main_column_padding_top = 2131166228;
        public static final int notification_media_narrow_margin = 2131166229;
        public static final int notification_right_icon_size = 2131166230;
        public static final int notification_right_side_padding_top = 2131166231;
        public static final int notification_small_icon_background_padding = 2131166232;
        public static final int notification_small_icon_size_as_large = 2131166233;
        public static final int notification_subtext_size = 2131166234;
        public static final int notification_top_pad = 2131166235;
        public static final int notification_top_pad_large_text = 2131166236;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231789;
        public static final int notification_bg = 2131231791;
        public static final int notification_bg_low = 2131231792;
        public static final int notification_bg_low_normal = 2131231793;
        public static final int notification_bg_low_pressed = 2131231794;
        public static final int notification_bg_normal = 2131231795;
        public static final int notification_bg_normal_pressed = 2131231796;
        public static final int notification_icon_background = 2131231797;
        public static final int notification_template_icon_bg = 2131231799;
        public static final int notification_template_icon_low_bg = 2131231800;
        public static final int notification_tile_bg = 2131231801;
        public static final int notify_panel_notification_icon_bg = 2131231802;
    }

    public static final class id {
        public static final int action_container = 2131361855;
        public static final int action_divider = 2131361857;
        public static final int action_image = 2131361858;
        public static final int action_text = 2131361873;
        public static final int actions = 2131361874;
        public static final int async = 2131361920;
        public static final int blocking = 2131361955;
        public static final int chronometer = 2131362049;
        public static final int forever = 2131362360;
        public static final int icon = 2131362442;
        public static final int icon_group = 2131362446;
        public static final int info = 2131362472;
        public static final int italic = 2131362500;
        public static final int line1 = 2131362531;
        public static final int line3 = 2131362532;
        public static final int normal = 2131362750;
        public static final int notification_background = 2131362756;
        public static final int notification_main_column = 2131362757;
        public static final int notification_main_column_container = 2131362758;
        public static final int right_icon = 2131362915;
        public static final int right_side = 2131362916;
        public static final int tag_transition_group = 2131363092;
        public static final int tag_unhandled_key_event_manager = 2131363093;
        public static final int tag_unhandled_key_listeners = 2131363094;
        public static final int text = 2131363105;
        public static final int text2 = 2131363106;
        public static final int time = 2131363131;
        public static final int title = 2131363135;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427422;
    }

    public static final class layout {
        public static final int notification_action = 2131558739;
        public static final int notification_action_tombstone = 2131558740;
        public static final int notification_template_custom_big = 2131558747;
        public static final int notification_template_icon_group = 2131558748;
        public static final int notification_template_part_chronometer = 2131558752;
        public static final int notification_template_part_time = 2131558753;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2132018465;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132083319;
        public static final int TextAppearance_Compat_Notification_Info = 2132083320;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132083322;
        public static final int TextAppearance_Compat_Notification_Time = 2132083325;
        public static final int TextAppearance_Compat_Notification_Title = 2132083327;
        public static final int Widget_Compat_NotificationActionContainer = 2132083698;
        public static final int Widget_Compat_NotificationActionText = 2132083699;
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968633, 2130969297};
        public static final int[] FontFamily = {2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969167, 2130969178, 2130969179, 2130969180, 2130970010};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
    }
}
