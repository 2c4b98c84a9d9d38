package com.lorrelix.imageeditor;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int seed_color = 2130903062;

        private array() {
        }
    }

    public static final class attr {
        public static final int cropAspectRatioX = 2130968941;
        public static final int cropAspectRatioY = 2130968942;
        public static final int cropAutoZoomEnabled = 2130968943;
        public static final int cropBackgroundColor = 2130968944;
        public static final int cropBorderCornerColor = 2130968945;
        public static final int cropBorderCornerLength = 2130968946;
        public static final int cropBorderCornerOffset = 2130968947;
        public static final int cropBorderCornerThickness = 2130968948;
        public static final int cropBorderLineColor = 2130968949;
        public static final int cropBorderLineThickness = 2130968950;
        public static final int cropFixAspectRatio = 2130968951;
        public static final int cropFlipHorizontally = 2130968952;
        public static final int cropFlipVertically = 2130968953;
        public static final int cropGuidelines = 2130968954;
        public static final int cropGuidelinesColor = 2130968955;
        public static final int cropGuidelinesThickness = 2130968956;
        public static final int cropInitialCropWindowPaddingRatio = 2130968957;
        public static final int cropMaxCropResultHeightPX = 2130968958;
        public static final int cropMaxCropResultWidthPX = 2130968959;
        public static final int cropMaxZoom = 2130968960;
        public static final int cropMinCropResultHeightPX = 2130968961;
        public static final int cropMinCropResultWidthPX = 2130968962;
        public static final int cropMinCropWindowHeight = 2130968963;
        public static final int cropMinCropWindowWidth = 2130968964;
        public static final int cropMultiTouchEnabled = 2130968965;
        public static final int cropSaveBitmapToInstanceState = 2130968966;
        public static final int cropScaleType = 2130968967;
        public static final int cropShape = 2130968968;
        public static final int cropShowCropOverlay = 2130968969;
        public static final int cropShowProgressBar = 2130968970;
        public static final int cropSnapRadius = 2130968971;
        public static final int cropTouchRadius = 2130968972;
        public static final int photo_src = 2130969610;

        private attr() {
        }
    }

    public static final class color {
        public static final int activity_editor_quote_bkg = 2131099680;
        public static final int add_text_background = 2131099683;
        public static final int editor_background = 2131099817;
        public static final int editor_hint_white = 2131099818;
        public static final int editor_transparent = 2131099819;
        public static final int editor_white = 2131099820;
        public static final int item_quote_text_color = 2131099873;
        public static final int item_text_selector = 2131099875;
        public static final int keyboard_colorPrimary = 2131099880;
        public static final int keyboard_primary_color;
        public static final int shimmer_loading_color;
        public static final int style_background = 2131100415;

        static {
            keyboard_primary_color = 2131099885;
            shimmer_loading_color = 2131100402;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int text_margin = 2131166566;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bkg_image_editor_share = 2131230900;
        public static final int bkg_item = 2131230901;
        public static final int bkg_item_selected = 2131230902;
        public static final int bkg_item_selector = 2131230903;
        public static final int bkg_quote_normal = 2131230920;
        public static final int bkg_quote_select = 2131230921;
        public static final int bkg_quote_selector = 2131230922;
        public static final int bkg_recycler = 2131230923;
        public static final int bkg_text_dialog_choose_complete = 2131230925;
        public static final int bkg_text_dialog_choose_font = 2131230926;
        public static final int bkg_text_dialog_choose_font_selected = 2131230927;
        public static final int bkg_tttt = 2131230931;
        public static final int bkg_tttt_selected = 2131230932;
        public static final int bkg_tttt_selector = 2131230933;
        public static final int center_align;
        public static final int crop_cancel = 2131231014;
        public static final int crop_image_menu_flip = 2131231015;
        public static final int crop_image_menu_rotate_left = 2131231016;
        public static final int crop_image_menu_rotate_right = 2131231017;
        public static final int crop_ok = 2131231018;
        public static final int cursor_color = 2131231019;
        public static final int delete_nor = 2131231063;
        public static final int delete_sel = 2131231064;
        public static final int delete_selector = 2131231065;
        public static final int editor_default1;
        public static final int editor_default2;
        public static final int editor_default3;
        public static final int editor_default4;
        public static final int editor_default5;
        public static final int ic_arrow_back_white_24dp = 2131234054;
        public static final int ic_remove = 2131234170;
        public static final int image_editor_delete = 2131234218;
        public static final int image_editor_photo;
        public static final int imageeditor_close = 2131234220;
        public static final int imageeditor_crop = 2131234221;
        public static final int imageeditor_download = 2131234222;
        public static final int imageeditor_notebook = 2131234223;
        public static final int imageeditor_picture = 2131234224;
        public static final int imageeditor_text = 2131234225;
        public static final int left_align;
        public static final int list_down = 2131234287;
        public static final int list_selected = 2131234288;
        public static final int list_up = 2131234289;
        public static final int right_align;
        public static final int right_share_arrow = 2131234437;
        public static final int rotate_button = 2131234438;
        public static final int rounded_border_tv;
        public static final int text_background_nor = 2131234646;
        public static final int text_background_sel = 2131234647;
        public static final int text_background_selector = 2131234648;
        public static final int text_round_shape = 2131234649;

        static {
            center_align = 2131230970;
            editor_default1 = 2131231079;
            editor_default2 = 2131231080;
            editor_default3 = 2131231081;
            editor_default4 = 2131231082;
            editor_default5 = 2131231083;
            image_editor_photo = 2131234219;
            left_align = 2131234283;
            right_align = 2131234434;
            rounded_border_tv = 2131234442;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int CropOverlayView = 2131361802;
        public static final int CropProgressBar = 2131361803;
        public static final int ImageView_image = 2131361807;
        public static final int add_text_edit_text = 2131361902;
        public static final int bottom_divider = 2131362020;
        public static final int cancel_button = 2131362091;
        public static final int center = 2131362103;
        public static final int centerCrop = 2131362104;
        public static final int centerInside = 2131362105;
        public static final int choose_style = 2131362131;
        public static final int choose_text = 2131362132;
        public static final int color_seekBar = 2131362168;
        public static final int confirm_button = 2131362180;
        public static final int content = 2131362186;
        public static final int cropImageView = 2131362205;
        public static final int crop_image_menu_crop = 2131362207;
        public static final int crop_image_menu_flip = 2131362208;
        public static final int crop_image_menu_flip_horizontally = 2131362209;
        public static final int crop_image_menu_flip_vertically = 2131362210;
        public static final int crop_image_menu_rotate_left = 2131362211;
        public static final int crop_image_menu_rotate_right = 2131362212;
        public static final int crop_view = 2131362214;
        public static final int delete_image = 2131362272;
        public static final int delete_image_big = 2131362273;
        public static final int delete_tv = 2131362274;
        public static final int discard_text = 2131362303;
        public static final int empty_area = 2131362417;
        public static final int fitCenter = 2131362536;
        public static final int frmBorder = 2131362585;
        public static final int guideline_bottom = 2131362638;
        public static final int guideline_top = 2131362639;
        public static final int imageeditor_close = 2131362677;
        public static final int imageeditor_crop = 2131362678;
        public static final int imageeditor_download = 2131362679;
        public static final int imageeditor_notebook = 2131362680;
        public static final int imageeditor_picture = 2131362681;
        public static final int imageeditor_share = 2131362682;
        public static final int imageeditor_text = 2131362683;
        public static final int imgPhotoEditorClose = 2131362684;
        public static final int imgPhotoEditorImage = 2131362685;
        public static final int item_number = 2131362736;
        public static final int list = 2131362930;
        public static final int load_end_layout = 2131362937;
        public static final int load_fail_layout = 2131362938;
        public static final int load_loading_layout = 2131362939;
        public static final int off = 2131363110;
        public static final int on = 2131363111;
        public static final int onTouch = 2131363113;
        public static final int oval = 2131363129;
        public static final int photoEditorView = 2131363174;
        public static final int quote_recyclerview = 2131363261;
        public static final int quote_text = 2131363262;
        public static final int rectangle = 2131363282;
        public static final int root_layout = 2131363323;
        public static final int rotate_button = 2131363324;
        public static final int round_parent = 2131363327;
        public static final int save_text = 2131363347;
        public static final int show_image = 2131363421;
        public static final int show_recycler = 2131363428;
        public static final int style_recyclerview = 2131363527;
        public static final int text_align = 2131363600;
        public static final int text_background = 2131363602;
        public static final int toolbar = 2131363663;
        public static final int tvPhotoEditorText = 2131363713;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_crop = 2131558433;
        public static final int activity_editor_quote = 2131558440;
        public static final int activity_image_editor = 2131558456;
        public static final int activity_image_show = 2131558457;
        public static final int add_text_dialog = 2131558492;
        public static final int choose_style_item = 2131558515;
        public static final int crop_image_activity = 2131558524;
        public static final int crop_image_view = 2131558525;
        public static final int delete_view = 2131558536;
        public static final int editor_show_load = 2131558566;
        public static final int fragment_quoteitem = 2131558622;
        public static final int fragment_quoteitem_list = 2131558623;
        public static final int item_image_show = 2131558654;
        public static final int item_quote_view = 2131558659;
        public static final int view_photo_editor_image = 2131558864;
        public static final int view_photo_editor_text = 2131558865;

        private layout() {
        }
    }

    public static final class menu {
        public static final int crop_image_menu = 2131623936;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886156;
        public static final int camera_not_found = 2131886209;
        public static final int camera_open_fail = 2131886210;
        public static final int crop_image_activity_no_permissions;
        public static final int crop_image_activity_title = 2131886304;
        public static final int crop_image_menu_crop = 2131886305;
        public static final int crop_image_menu_flip = 2131886306;
        public static final int crop_image_menu_flip_horizontally = 2131886307;
        public static final int crop_image_menu_flip_vertically = 2131886308;
        public static final int crop_image_menu_rotate_left = 2131886309;
        public static final int crop_image_menu_rotate_right = 2131886310;
        public static final int font_setting;
        public static final int image_editor = 2131886517;
        public static final int image_editor_btn_cancel = 2131886518;
        public static final int image_editor_btn_delete = 2131886519;
        public static final int image_editor_btn_ok = 2131886520;
        public static final int image_editor_btn_send = 2131886521;
        public static final int image_editor_dialog_cancel;
        public static final int image_editor_dialog_des;
        public static final int image_editor_dialog_quit;
        public static final int image_editor_dialog_title;
        public static final int image_editor_permission_content;
        public static final int image_editor_permission_not_now;
        public static final int image_editor_permission_ok = 2131886528;
        public static final int image_editor_quote;
        public static final int image_editor_save_toast;
        public static final int image_editor_saving;
        public static final int image_editor_share_title;
        public static final int image_get_failed;
        public static final int image_show_dialog_album;
        public static final int image_show_dialog_camera;
        public static final int image_show_dialog_tltle;
        public static final int image_show_toolbar_title;
        public static final int load_failed = 2131886622;
        public static final int load_finish = 2131886623;
        public static final int not_found_camera = 2131886755;
        public static final int opera_fail = 2131886771;
        public static final int pick_image_intent_chooser_title;

        static {
            crop_image_activity_no_permissions = 2131886303;
            font_setting = 2131886477;
            image_editor_dialog_cancel = 2131886522;
            image_editor_dialog_des = 2131886523;
            image_editor_dialog_quit = 2131886524;
            image_editor_dialog_title = 2131886525;
            image_editor_permission_content = 2131886526;
            image_editor_permission_not_now = 2131886527;
            image_editor_quote = 2131886529;
            image_editor_save_toast = 2131886530;
            image_editor_saving = 2131886531;
            image_editor_share_title = 2131886532;
            image_get_failed = 2131886533;
            image_show_dialog_album = 2131886535;
            image_show_dialog_camera = 2131886536;
            image_show_dialog_tltle = 2131886537;
            image_show_toolbar_title = 2131886538;
            pick_image_intent_chooser_title = 2131886806;
        }

        private string() {
        }
    }

    public static final class styleable {
        public static final int CropImageView_cropAspectRatioX = 0;
        public static final int CropImageView_cropAspectRatioY = 1;
        public static final int CropImageView_cropAutoZoomEnabled = 2;
        public static final int CropImageView_cropBackgroundColor = 3;
        public static final int CropImageView_cropBorderCornerColor = 4;
        public static final int CropImageView_cropBorderCornerLength = 5;
        public static final int CropImageView_cropBorderCornerOffset = 6;
        public static final int CropImageView_cropBorderCornerThickness = 7;
        public static final int CropImageView_cropBorderLineColor = 8;
        public static final int CropImageView_cropBorderLineThickness = 9;
        public static final int CropImageView_cropFixAspectRatio = 10;
        public static final int CropImageView_cropFlipHorizontally = 11;
        public static final int CropImageView_cropFlipVertically = 12;
        public static final int CropImageView_cropGuidelines = 13;
        public static final int CropImageView_cropGuidelinesColor = 14;
        public static final int CropImageView_cropGuidelinesThickness = 15;
        public static final int CropImageView_cropInitialCropWindowPaddingRatio = 16;
        public static final int CropImageView_cropMaxCropResultHeightPX = 17;
        public static final int CropImageView_cropMaxCropResultWidthPX = 18;
        public static final int CropImageView_cropMaxZoom = 19;
        public static final int CropImageView_cropMinCropResultHeightPX = 20;
        public static final int CropImageView_cropMinCropResultWidthPX = 21;
        public static final int CropImageView_cropMinCropWindowHeight = 22;
        public static final int CropImageView_cropMinCropWindowWidth = 23;
        public static final int CropImageView_cropMultiTouchEnabled = 24;
        public static final int CropImageView_cropSaveBitmapToInstanceState = 25;
        public static final int CropImageView_cropScaleType = 26;
        public static final int CropImageView_cropShape = 27;
        public static final int CropImageView_cropShowCropOverlay = 28;
        public static final int CropImageView_cropShowProgressBar = 29;
        public static final int CropImageView_cropSnapRadius = 30;
        public static final int CropImageView_cropTouchRadius = 31;
        public static final int[] CropImageView = {2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972};
        public static final int PhotoEditorView_photo_src = 0;
        public static final int[] PhotoEditorView = {2130969610};

        private styleable() {
        }
    }
}
