package com.lorsabex.menghuan.mi;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alphaOffsetStep = 2130903082;
        public static int frameColor = 2130903201;
        public static int margin = 2130903296;
        public static int scaleOffsetStep = 2130903330;
        public static int strokeWidth = 2130903361;
        public static int textColor = 2130903382;
        public static int yOffsetStep = 2130903434;
    }

    public static final class color {
        private color() {}

        public static int btn_blue = 2131034152;
        public static int colorAccent = 2131034155;
        public static int colorPrimary = 2131034156;
        public static int colorPrimaryDark = 2131034157;
        public static int default_window_bg = 2131034178;
        public static int dialog_title = 2131034179;
        public static int text_white = 2131034266;
        public static int warning_red = 2131034270;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_title_margin = 2131099729;
    }

    public static final class drawable {
        private drawable() {}

        public static int adlogo = 2131165263;
        public static int app_banner = 2131165271;
        public static int app_icon = 2131165272;
        public static int bg_blue_circle = 2131165274;
        public static int bg_blue_circle_side = 2131165275;
        public static int border = 2131165276;
        public static int border_focus = 2131165277;
        public static int close_btn = 2131165287;
        public static int default_slogan = 2131165288;
        public static int gdt_ic_video_detail_close = 2131165299;
        public static int ic_launcher = 2131165300;
        public static int ic_push_notification = 2131165301;
        public static int ic_unlike = 2131165302;
        public static int item_bg = 2131165307;
        public static int popup_full_bright_emui = 2131165534;
    }

    public static final class id {
        private id() {}

        public static int agree_tip = 2131230788;
        public static int base_cancelBtn = 2131230796;
        public static int base_okBtn = 2131230798;
        public static int base_okBtn3 = 2131230799;
        public static int center_content = 2131230816;
        public static int center_content_age = 2131230817;
        public static int center_layout = 2131230819;
        public static int include = 2131230894;
        public static int splash_container = 2131231299;
        public static int textView2 = 2131231330;
        public static int uniform_dialog_title = 2131231344;
        public static int view_ad_button = 2131231348;
        public static int view_ad_container = 2131231349;
        public static int view_ad_cta = 2131231350;
        public static int view_ad_download_layout = 2131231351;
        public static int view_ad_logo = 2131231352;
        public static int view_ad_view = 2131231353;
        public static int view_large_image = 2131231354;
    }

    public static final class integer {
        private integer() {}

        public static int charge_battery_anim_frame_duration = 2131296259;
        public static int charge_drag_anim_frame_duration = 2131296260;
        public static int charge_slide_torch_duration = 2131296261;
        public static int lock_cross_duration = 2131296263;
    }

    public static final class layout {
        private layout() {}

        public static int activity_sp = 2131427356;
        public static int activity_splash = 2131427357;
        public static int age_dialog_content = 2131427358;
        public static int dialog_protocol = 2131427360;
        public static int protocol_base_dialog_bottom = 2131427527;
        public static int protocol_base_dialog_bottom2 = 2131427528;
        public static int protocol_base_dialog_bottom3 = 2131427529;
        public static int protocol_dialog_content = 2131427530;
        public static int view_ad_image = 2131427535;
        public static int view_ad_list_download_layout = 2131427536;
        public static int view_ad_list_item = 2131427537;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int app_icon = 2131558400;
    }

    public static final class string {
        private string() {}

        public static int ad_attribution = 2131623963;
        public static int age_notice_content = 2131623964;
        public static int age_notice_title = 2131623965;
        public static int agree_tip = 2131623966;
        public static int agree_tip2 = 2131623967;
        public static int app_name = 2131623986;
        public static int cancel = 2131623994;
        public static int copy_right = 2131623995;
        public static int fcmExit = 2131624007;
        public static int game_view_content_description = 2131624009;
        public static int logo_name = 2131624011;
        public static int notip = 2131624020;
        public static int ok = 2131624021;
        public static int okinner = 2131624022;
        public static int protocol_content = 2131624029;
        public static int protocol_content2 = 2131624030;
        public static int protocol_title = 2131624031;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme = 2131689477;
        public static int AppTheme = 2131689478;
        public static int BaseUnityTheme = 2131689635;
        public static int ButtonStyle = 2131689636;
        public static int EditTextStyle = 2131689637;
        public static int Theme_Light = 2131689751;
        public static int TitleStyle = 2131689761;
        public static int UnityThemeSelector = 2131689762;
        public static int UnityThemeSelector_Translucent = 2131689763;
        public static int WarningStyle = 2131689764;
        public static int buoy_loading_activity_style = 2131689841;
        public static int dialog = 2131689843;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RadioButtonView = new int[]{
            2130903201,
            2130903296,
            2130903361,
            2130903382
        };
        public static int RadioButtonView_frameColor = 0;
        public static int RadioButtonView_margin = 1;
        public static int RadioButtonView_strokeWidth = 2;
        public static int RadioButtonView_textColor = 3;
        public static int[] SwipCardsView = new int[]{
            2130903082,
            2130903330,
            2130903434
        };
        public static int SwipCardsView_alphaOffsetStep = 0;
        public static int SwipCardsView_scaleOffsetStep = 1;
        public static int SwipCardsView_yOffsetStep = 2;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2131820544;
        public static int mobad_provider_paths = 2131820545;
        public static int network_security_config = 2131820546;
        public static int remote_config_defautls = 2131820547;
    }
}
