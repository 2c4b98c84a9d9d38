package com.lorrelix.areatype;

public final class R {
    private R() {}

    public static final class color {
        public static final int base_dialog_bkg = 2131099707;
        public static final int base_dialog_text_msg_color = 2131099708;
        public static final int common_color_1790f3 = 2131099744;
        public static final int common_color_353543 = 2131099745;
        public static final int divider_line_color = 2131099816;
        public static final int white = 2131100470;

        private color() {}
    }

    public static final class dimen {
        public static final int base_dialog_tittle2msg = 2131165274;

        private dimen() {}
    }

    public static final class drawable {
        public static final int base_dialog_bg = 2131230862;

        private drawable() {}
    }

    public static final class id {
        public static final int base_dialog_content_view = 2131361992;
        public static final int btn_ll = 2131362043;
        public static final int btn_neg = 2131362044;
        public static final int btn_pos = 2131362045;
        public static final int dialog_title_layout = 2131362292;
        public static final int dialog_title_text = 2131362293;
        public static final int lLayout_bg = 2131362809;
        public static final int txt_msg = 2131363729;

        private id() {}
    }

    public static final class layout {
        public static final int base_dialog_view = 2131558504;

        private layout() {}
    }

    public static final class string {
        public static final int camera_not_found = 2131886209;
        public static final int camera_open_fail = 2131886210;
        public static final int cancel = 2131886211;
        public static final int font_change_msg = 2131886468;
        public static final int font_change_need = 2131886469;
        public static final int font_change_no = 2131886470;
        public static final int ime_name = 2131886547;
        public static final int not_found_camera = 2131886755;
        public static final int opera_fail = 2131886771;
        public static final int yes = 2131887058;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialogStyle = 2131951618;

        private style() {}
    }
}
