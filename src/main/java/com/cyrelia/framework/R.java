package com.cyrelia.framework;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_network_state_error = 0x7f080147;
        public static int ic_network_state_empty = 0x7f080146;

        private drawable() {
        }
    }

    public static final class layout {
        public static int item_network_state_empty = 0x7f0d006f;
        public static int item_network_state_error = 0x7f0d0070;
        public static int item_network_state_loading = 0x7f0d0071;
        public static int item_network_state_more_error = 0x7f0d0072;
        public static int item_network_state_more_loading = 0x7f0d0073;
        public static int fragment_progress_dialog = 0x7f0d005b;

        private layout() {
        }
    }

    public static final class id {
        public static int infinite_scroll_listener = 0x7f0a01a3;
        public static int key_input_type = 0x7f0a01b8;
        public static int key_listener = 0x7f0a01b9;

        private id() {
        }
    }

    public static final class color {
        public static int color_network_state_msg = 0x7f060045;
        public static int divider = 0x7f06007a;
        public static int black_2 = 0x7f060023;
        public static int black_4 = 0x7f060026;
        public static int black_8 = 0x7f060029;
        public static int black_20 = 0x7f060024;
        public static int black_37 = 0x7f060025;
        public static int black_54 = 0x7f060027;
        public static int black_68 = 0x7f060028;
        public static int black_87 = 0x7f06002a;
        public static int black_15 = 0x7f060022;
        public static int white_87 = 0x7f060361;
        public static int white_8 = 0x7f060360;
        public static int white_90 = 0x7f060362;
        public static int white_68 = 0x7f06035f;
        public static int white_54 = 0x7f06035e;
        public static int white_15 = 0x7f06035c;
        public static int white_37 = 0x7f06035d;
        public static int white = 0x7f06035b;
        public static int black = 0x7f060021;

        private color() {
        }
    }

    public static final class style {
        public static int FProgressDialog = 0x7f14013a;
        public static int FText = 0x7f14013b;
        public static int FText_Bold = 0x7f14013c;
        public static int FText_ExtraBold = 0x7f14013d;
        public static int FText_Light = 0x7f14013e;
        public static int FText_SemiBold = 0x7f14013f;

        private style() {
        }
    }

    public static final class font {
        public static int open_sans = 0x7f090000;
        public static int open_sans_bold = 0x7f090001;
        public static int open_sans_extrabold = 0x7f090002;
        public static int open_sans_light = 0x7f090003;
        public static int open_sans_semibold = 0x7f090004;

        private font() {
        }
    }

    public static final class string {
        public static int resource_error = 0x7f130272;
        public static int resource_loading = 0x7f130273;
        public static int resource_no_data = 0x7f130274;

        private string() {
        }
    }

}
