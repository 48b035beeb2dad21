package com.cyrelia.camera_otg;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130772010;
        public static int fade_out = 2130772011;
        public static int push_bottom_in = 2130772036;
        public static int push_bottom_out = 2130772037;

        private anim() {
        }
    }

    public static final class array {
        public static int spinner_array = 2130903040;
        public static int time = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int black_15 = 2131099682;
        public static int black_2 = 2131099683;
        public static int black_20 = 2131099684;
        public static int black_37 = 2131099685;
        public static int black_4 = 2131099686;
        public static int black_54 = 2131099687;
        public static int black_68 = 2131099688;
        public static int black_8 = 2131099689;
        public static int black_87 = 2131099690;
        public static int btn_main_text_color = 2131099697;
        public static int colorBackground = 2131099706;
        public static int colorMain = 2131099707;
        public static int colorPrimary = 2131099708;
        public static int color_21 = 2131099709;
        public static int color_2ccb51 = 2131099710;
        public static int color_333 = 2131099711;
        public static int color_66 = 2131099712;
        public static int color_999 = 2131099713;
        public static int color_ea = 2131099714;
        public static int color_eee = 2131099715;
        public static int color_fa = 2131099716;
        public static int color_network_state_msg = 2131099717;
        public static int color_on_primary = 2131099718;
        public static int color_on_secondary = 2131099719;
        public static int color_primary = 2131099720;
        public static int color_primary_variant = 2131099722;
        public static int color_secondary = 2131099723;
        public static int color_secondary_variant = 2131099724;
        public static int divider = 2131099770;
        public static int rb_upload_mode_color = 2131100474;
        public static int sb_sony_color = 2131100477;
        public static int tv_connect_status_text_color = 2131100490;
        public static int tv_sony_connect_tips_text_color = 2131100491;
        public static int tv_tag_selected_text_color = 2131100492;
        public static int tv_tag_status_color = 2131100493;
        public static int white = 2131100507;
        public static int white_15 = 2131100508;
        public static int white_37 = 2131100509;
        public static int white_54 = 2131100510;
        public static int white_68 = 2131100511;
        public static int white_8 = 2131100512;
        public static int white_87 = 2131100513;
        public static int white_90 = 2131100514;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_btn2_main_r8 = 2131230865;
        public static int bg_btn_main = 2131230866;
        public static int bg_btn_primary = 2131230867;
        public static int bg_btn_secondary = 2131230868;
        public static int bg_btn_upload = 2131230869;
        public static int bg_clear_cache = 2131230870;
        public static int bg_line_black87_1dp_h = 2131230871;
        public static int bg_line_black87_1dp_v = 2131230872;
        public static int bg_line_black8_05px_h = 2131230873;
        public static int bg_line_black8_05px_v = 2131230874;
        public static int bg_line_dash_black54_1dp = 2131230875;
        public static int bg_line_white37_05px = 2131230876;
        public static int bg_oval_white_ripple = 2131230877;
        public static int bg_pb_upload = 2131230878;
        public static int bg_rect_black20_r12 = 2131230879;
        public static int bg_rect_black20_r12_bottom = 2131230880;
        public static int bg_rect_black20_r4 = 2131230881;
        public static int bg_rect_black20_r50_end = 2131230882;
        public static int bg_rect_black20_r50_start = 2131230883;
        public static int bg_rect_black20_r50_top = 2131230884;
        public static int bg_rect_black20_r8 = 2131230885;
        public static int bg_rect_black37_r12 = 2131230886;
        public static int bg_rect_black37_r4 = 2131230887;
        public static int bg_rect_black37_r8 = 2131230888;
        public static int bg_rect_black37_r8_bottom = 2131230889;
        public static int bg_rect_black68_r4 = 2131230890;
        public static int bg_rect_black8_r4 = 2131230891;
        public static int bg_rect_black8_r6 = 2131230892;
        public static int bg_rect_dash_black54 = 2131230893;
        public static int bg_rect_white37_r50 = 2131230894;
        public static int bg_rect_white90_r12 = 2131230895;
        public static int bg_rect_white90_r16_top = 2131230896;
        public static int bg_rect_white_r12 = 2131230897;
        public static int bg_rect_white_r12_top = 2131230898;
        public static int bg_rect_white_r16_top = 2131230899;
        public static int bg_rect_white_r4_ripple = 2131230900;
        public static int bg_rect_white_r4_stroke05_black15 = 2131230901;
        public static int bg_rect_white_r50_ripple = 2131230902;
        public static int bg_rect_white_r8_ripple = 2131230903;
        public static int bg_rect_white_r8_stroke05_black15 = 2131230904;
        public static int bg_rect_white_r8_stroke1_black37_ripple = 2131230905;
        public static int bg_rect_white_ripple = 2131230906;
        public static int bg_shadow_black4_270 = 2131230907;
        public static int bg_shadow_black4_90 = 2131230908;
        public static int bg_spinner_photo_filter = 2131230909;
        public static int bg_tag_photo_group = 2131230910;
        public static int bg_tag_status = 2131230911;
        public static int bg_tag_uploaded = 2131230912;
        public static int bg_upload_photo_header = 2131230913;
        public static int bg_upload_photo_header2 = 2131230914;
        public static int ic_arrow_back_24 = 2131231020;
        public static int ic_arrow_down = 2131231022;
        public static int ic_arrow_right = 2131231023;
        public static int ic_checked_defualt = 2131231030;
        public static int ic_checked_true = 2131231031;
        public static int ic_clear = 2131231032;
        public static int ic_close = 2131231035;
        public static int ic_close_24 = 2131231036;
        public static int ic_help = 2131231037;
        public static int ic_placeholder = 2131231048;
        public static int ic_upload = 2131231050;

        private drawable() {
        }
    }

    public static final class id {
        public static int appBarLayout = 2131361886;
        public static int card_header = 2131361936;
        public static int container = 2131361970;
        public static int fl_tag = 2131362099;
        public static int gl_name = 2131362169;
        public static int gl_title = 2131362170;
        public static int iv_header = 2131362222;
        public static int iv_img = 2131362223;
        public static int ll_config_bar = 2131362250;
        public static int ll_upload_config_bar = 2131362253;
        public static int m_all = 2131362260;
        public static int m_close = 2131362261;
        public static int m_open = 2131362262;
        public static int page_view = 2131362374;
        public static int photo_view = 2131362387;
        public static int progressBar = 2131362396;
        public static int rb_auto_upload = 2131362415;
        public static int rb_click_upload = 2131362416;
        public static int rv_list = 2131362440;
        public static int sb_sony = 2131362444;
        public static int temp = 2131362550;
        public static int toolbar = 2131362580;
        public static int tv_01 = 2131362595;
        public static int tv_02 = 2131362596;
        public static int tv_clear_cache = 2131362600;
        public static int tv_connect_status = 2131362602;
        public static int tv_desc = 2131362605;
        public static int tv_device_name = 2131362606;
        public static int tv_key1 = 2131362611;
        public static int tv_key2 = 2131362612;
        public static int tv_key3 = 2131362613;
        public static int tv_key4 = 2131362614;
        public static int tv_mode = 2131362615;
        public static int tv_name = 2131362616;
        public static int tv_sony = 2131362623;
        public static int tv_spinner = 2131362624;
        public static int tv_tag = 2131362625;
        public static int tv_title = 2131362626;
        public static int tv_upload = 2131362627;
        public static int tv_upload_status_desc = 2131362628;
        public static int tv_uploaded = 2131362629;
        public static int tv_val1 = 2131362630;
        public static int tv_val2 = 2131362631;
        public static int tv_val3 = 2131362632;
        public static int tv_val4 = 2131362633;
        public static int webview = 2131362662;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_photo_view = 2131558429;
        public static int fragment_camera_otg = 2131558486;
        public static int fragment_change_group = 2131558487;
        public static int fragment_dialog_confirm = 2131558488;
        public static int fragment_dialog_message = 2131558489;
        public static int fragment_photo_object = 2131558490;
        public static int fragment_upload_config = 2131558492;
        public static int fragment_uploaded_pg = 2131558493;
        public static int fragment_web = 2131558494;
        public static int item_network_state_empty = 2131558511;
        public static int item_photo_list = 2131558516;
        public static int item_tag_photo_group = 2131558517;
        public static int item_uploaded_photo_list = 2131558518;
        public static int layout_container = 2131558519;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_photo_filter = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755017;
        public static int ic_notification = 2131755018;

        private mipmap() {
        }
    }

    public static final class string {
        public static int all = 2131951715;
        public static int app_name = 2131951717;
        public static int apply_for_permission = 2131951719;
        public static int ask_to_upload_all = 2131951720;
        public static int cancel = 2131951734;
        public static int change_and_reconnection_tips = 2131951735;
        public static int checkUpgrade = 2131951739;
        public static int clear_current_album_cache = 2131951740;
        public static int compressing = 2131951742;
        public static int confirm = 2131951743;
        public static int connected = 2131951744;
        public static int contact_information = 2131951745;
        public static int del = 2131952072;
        public static int deviceId = 2131952074;
        public static int disconnect = 2131952075;
        public static int exit = 2131952078;
        public static int exit_tips = 2131952079;
        public static int feedback = 2131952083;
        public static int got_it = 2131952084;
        public static int hasNewVersion = 2131952085;
        public static int import_all_photo_tips = 2131952115;
        public static int import_all_photo_tips2 = 2131952116;
        public static int important_tips = 2131952117;
        public static int loaded_and_ask_to_upload = 2131952120;
        public static int logout = 2131952121;
        public static int logout_tips = 2131952122;
        public static int logout_title = 2131952123;
        public static int open = 2131952226;
        public static int password = 2131952227;
        public static int photo_group = 2131952233;
        public static int photograph = 2131952234;
        public static int preview = 2131952235;
        public static int privacy_agreement = 2131952236;
        public static int read_and_agree = 2131952239;
        public static int refresh = 2131952240;
        public static int resend = 2131952241;
        public static int save = 2131952245;
        public static int save_tips = 2131952246;
        public static int share = 2131952251;
        public static int sony_connect_tips = 2131952254;
        public static int space_lack_tips = 2131952255;
        public static int storage_permission_tips = 2131952257;
        public static int tips = 2131952260;
        public static int to_permission = 2131952261;
        public static int toast_exit_info = 2131952262;
        public static int upload = 2131952263;
        public static int upload_config = 2131952264;
        public static int upload_mode = 2131952265;
        public static int uploaded = 2131952266;
        public static int user_agreement = 2131952290;
        public static int wait_for_upload = 2131952291;

        private string() {
        }
    }

    public static final class style {
        public static int Animation_PushBottom = 2132017166;
        public static int AppTheme = 2132017168;
        public static int AppTheme_Black = 2132017169;
        public static int AppTheme_Black_FullScreen = 2132017170;
        public static int AppTheme_FullScreen = 2132017171;
        public static int AppTheme_NoBar = 2132017172;
        public static int AppTheme_White = 2132017173;
        public static int AppTheme_White_FullScreen = 2132017174;
        public static int CustomDialog = 2132017455;
        public static int CustomDialog_PushBottom = 2132017456;
        public static int FButton = 2132017465;
        public static int FTextInputLayout = 2132017472;
        public static int ToolbarTitle = 2132017937;

        private style() {
        }
    }

    public static final class xml {
        public static int device_filter = 2132148226;
        public static int file_paths = 2132148227;
        public static int provider_paths = 2132148229;

        private xml() {
        }
    }
}
