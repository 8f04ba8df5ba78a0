package com.youth.picker;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int picker_view = 2131427432;
        public static final int data_textview = 2131427388;
    }

    public static final class id {
        private id() {
        }

        public static final int pickerTitleName = 2131231085;
        public static final int pickerConfirm = 2131231083;
        public static final int pickerList = 2131231084;
        public static final int picker_list_empty_data = 2131231086;
        public static final int data_text = 2131230877;
        public static final int mTextFirst = 2131231017;
        public static final int mTextSecond = 2131231019;
        public static final int mTextThird = 2131231020;
        public static final int mTextFourth = 2131231018;
        public static final int groupSelect = 2131230933;
        public static final int empty_data_hints = 2131230899;
    }

    public static final class style {
        private style() {
        }

        public static final int AnimBottom = 2131689474;
    }

    public static final class anim {
        private anim() {
        }

        public static final int slide_in_from_bottom = 2130771985;
        public static final int slide_out_to_bottom = 2130771986;
    }

    public static final class color {
        private color() {
        }

        public static final int picker_text_color = 2131034252;
        public static final int picker_select_text_color = 2131034251;
        public static final int picker_border_color = 2131034250;
        public static final int picker_title_text_color = 2131034253;
    }

    public static final class string {
        private string() {
        }

        public static final int text_no_song = 2131624033;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int tab_indicator_selector = 2131165393;
        public static final int picker_close = 2131165370;
        public static final int white_background = 2131165406;
        public static final int text_selecter = 2131165398;
        public static final int tab_indicator = 2131165392;
    }
}
