package com.lorrelix.softkeyboard.kazakhstan;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 2131951625;
        public static final int AppTheme = 2131951626;
        public static final int ButtonShareButton = 2131951892;
        public static final int CustomBottomSheetDialog = 2131951897;
        public static final int CustomBottomSheetStyle = 2131951898;
        public static final int DialogStyle = 2131951899;
        public static final int ImageViewPanelButton = 2131951909;
        public static final int LinearLayoutPanelImageFrame = 2131951912;
        public static final int MyToolbar = 2131951932;
        public static final int OverflowMenuStyle = 2131951933;
        public static final int RecyclerTabLayoutTheme = 2131951948;
        public static final int RecyclerTabLayoutTheme_Basic = 2131951949;
        public static final int TabLayoutTextStyle = 2131952000;
        public static final int TextViewShareButton = 2131952119;
        public static final int Theme_AppCompat_Translucent = 2131952142;
        public static final int ToolbarMenuTextSize = 2131952323;
        public static final int ToolbarPopupTheme = 2131952324;
        public static final int ToolbarSubTitle = 2131952325;
        public static final int ToolbarTheme = 2131952326;
        public static final int ToolbarTitle = 2131952327;
        public static final int TransparentTheme = 2131952328;
        public static final int bubble_dialog = 2131952676;
        public static final int cal_style = 2131952677;
        public static final int clorSeekBar = 2131952678;
        public static final int custom_skin_tab_indicate_appearance = 2131952679;
        public static final int dict_lang = 2131952680;
        public static final int express_test = 2131952683;
        public static final int express_test_et = 2131952684;
        public static final int face_tab = 2131952685;
        public static final int helpCenterTheme = 2131952686;
        public static final int pwd_edit_style = 2131952687;
        public static final int pwd_num_style = 2131952688;
        public static final int pwd_style = 2131952689;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Custom_Image = new int[]{2130969779};
        public static final int Custom_Image_src = 0;
        public static final int[] NiceImageView = new int[]{
                2130968694, 2130968695, 2130968930, 2130968931, 2130968932,
                2130968933, 2130968934, 2130969276, 2130969277, 2130969299,
                2130969300, 2130969468
        };
        public static final int NiceImageView_border_color = 0;
        public static final int NiceImageView_border_width = 1;
        public static final int NiceImageView_corner_bottom_left_radius = 2;
        public static final int NiceImageView_corner_bottom_right_radius = 3;
        public static final int NiceImageView_corner_radius = 4;
        public static final int NiceImageView_corner_top_left_radius = 5;
        public static final int NiceImageView_corner_top_right_radius = 6;
        public static final int NiceImageView_inner_border_color = 7;
        public static final int NiceImageView_inner_border_width = 8;
        public static final int NiceImageView_is_circle = 9;
        public static final int NiceImageView_is_cover_src = 10;
        public static final int NiceImageView_mask_color = 11;
        public static final int[] RoundImageView = new int[]{
                2130968918
        };
        public static final int RoundImageView_corner = 0;
        public static final int[] SettingItem = new int[]{
                2130968640, 2130969010, 2130969249, 2130969853
        };
        public static final int SettingItem_arrowVisible = 0;
        public static final int SettingItem_divide = 1;
        public static final int SettingItem_iconSrc = 2;
        public static final int SettingItem_text = 3;
        public static final int[] ShadowLayout = new int[]{
                2130968820, 2130969206, 2130969207, 2130969208, 2130969209,
                2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
                2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
                2130969220, 2130969221, 2130969222, 2130969223, 2130969224,
                2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
                2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
                2130969235, 2130969236
        };
        public static final int ShadowLayout_clickable = 0;
        public static final int ShadowLayout_hl_angle = 1;
        public static final int ShadowLayout_hl_bindTextView = 2;
        public static final int ShadowLayout_hl_centerColor = 3;
        public static final int ShadowLayout_hl_cornerRadius = 4;
        public static final int ShadowLayout_hl_cornerRadius_leftBottom = 5;
        public static final int ShadowLayout_hl_cornerRadius_leftTop = 6;
        public static final int ShadowLayout_hl_cornerRadius_rightBottom = 7;
        public static final int ShadowLayout_hl_cornerRadius_rightTop = 8;
        public static final int ShadowLayout_hl_endColor = 9;
        public static final int ShadowLayout_hl_layoutBackground = 10;
        public static final int ShadowLayout_hl_layoutBackground_clickFalse = 11;
        public static final int ShadowLayout_hl_layoutBackground_true = 12;
        public static final int ShadowLayout_hl_shadowColor = 13;
        public static final int ShadowLayout_hl_shadowHidden = 14;
        public static final int ShadowLayout_hl_shadowHiddenBottom = 15;
        public static final int ShadowLayout_hl_shadowHiddenLeft = 16;
        public static final int ShadowLayout_hl_shadowHiddenRight = 17;
        public static final int ShadowLayout_hl_shadowHiddenTop = 18;
        public static final int ShadowLayout_hl_shadowLimit = 19;
        public static final int ShadowLayout_hl_shadowOffsetX = 20;
        public static final int ShadowLayout_hl_shadowOffsetY = 21;
        public static final int ShadowLayout_hl_shadowSymmetry = 22;
        public static final int ShadowLayout_hl_shapeMode = 23;
        public static final int ShadowLayout_hl_startColor = 24;
        public static final int ShadowLayout_hl_strokeColor = 25;
        public static final int ShadowLayout_hl_strokeColor_true = 26;
        public static final int ShadowLayout_hl_strokeWith = 27;
        public static final int ShadowLayout_hl_text = 28;
        public static final int ShadowLayout_hl_textColor = 29;
        public static final int ShadowLayout_hl_textColor_true = 30;
        public static final int ShadowLayout_hl_text_true = 31;
        public static final int[] StrokeTextView = new int[]{
                2130969183, 2130969797, 2130969798
        };
        public static final int StrokeTextView_gradientOrientation = 0;
        public static final int StrokeTextView_strokeColor = 1;
        public static final int StrokeTextView_strokeWidth = 2;
        public static final int[] VipDetailCoinItem = new int[]{
                2130968835, 2130969005, 2130969634
        };
        public static final int VipDetailCoinItem_coinStr = 0;
        public static final int VipDetailCoinItem_descStr = 1;
        public static final int VipDetailCoinItem_pricesStr = 2;
        public static final int[] VipDetailListItem = new int[]{
                2130968652, 2130968715, 2130968834, 2130969004, 2130969243,
                2130969940
        };
        public static final int VipDetailListItem_awardTime = 0;
        public static final int VipDetailListItem_button = 1;
        public static final int VipDetailListItem_coin = 2;
        public static final int VipDetailListItem_desc = 3;
        public static final int VipDetailListItem_icon = 4;
        public static final int VipDetailListItem_title = 5;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int azerbaijan_keyboard = 2132082689;
        public static final int chinese_keyboard = 2132082690;
        public static final int chinese_keyboard_with_row = 2132082691;
        public static final int german_46 = 2132082693;
        public static final int german_a = 2132082694;
        public static final int german_a_symbol = 2132082695;
        public static final int german_e = 2132082696;
        public static final int german_e_row = 2132082697;
        public static final int german_e_row_symbol = 2132082698;
        public static final int german_i = 2132082699;
        public static final int german_i_row = 2132082700;
        public static final int german_i_row_symbol = 2132082701;
        public static final int german_keyboard = 2132082702;
        public static final int german_keyboard_body = 2132082703;
        public static final int german_keyboard_head = 2132082704;
        public static final int german_keyboard_head_row = 2132082705;
        public static final int german_o = 2132082706;
        public static final int german_o_row = 2132082707;
        public static final int german_o_row_symbol = 2132082708;
        public static final int german_u = 2132082709;
        public static final int german_u_row = 2132082710;
        public static final int german_u_row_symbol = 2132082711;
        public static final int gif_image = 2132082712;
        public static final int global_symbol_arabic_a = 2132082713;
        public static final int global_symbol_arabic_b = 2132082714;
        public static final int global_symbol_cn = 2132082715;
        public static final int global_symbol_cn_b = 2132082716;
        public static final int iran_symbol_8378_popup = 2132082718;
        public static final int iran_symbol_9734_popup = 2132082719;
        public static final int iran_symbol_a = 2132082720;
        public static final int italy_keyboard = 2132082721;
        public static final int keyboard_arabic = 2132082722;
        public static final int keyboard_arabic_10 = 2132082723;
        public static final int keyboard_arabic_10_body = 2132082724;
        public static final int keyboard_arabic_10_num = 2132082725;
        public static final int keyboard_arabic_10_num_ar = 2132082726;
        public static final int keyboard_arabic_10_with_row = 2132082727;
        public static final int keyboard_arabic_10_with_row_ar = 2132082728;
        public static final int keyboard_arabic_11 = 2132082729;
        public static final int keyboard_arabic_11_body = 2132082730;
        public static final int keyboard_arabic_11_head = 2132082731;
        public static final int keyboard_arabic_11_head_num = 2132082732;
        public static final int keyboard_arabic_11_num = 2132082733;
        public static final int keyboard_arabic_11_num_ar = 2132082734;
        public static final int keyboard_arabic_body = 2132082735;
        public static final int keyboard_arabic_dual = 2132082736;
        public static final int keyboard_arabic_dual_30057 = 2132082737;
        public static final int keyboard_arabic_no_dot = 2132082738;
        public static final int keyboard_arabic_no_dot_body = 2132082739;
        public static final int keyboard_arabic_no_dot_head = 2132082740;
        public static final int keyboard_arabic_with_row = 2132082741;
        public static final int keyboard_arabic_with_row_ar = 2132082742;
        public static final int keyboard_cyrillic = 2132082744;
        public static final int keyboard_english = 2132082745;
        public static final int keyboard_english_46 = 2132082746;
        public static final int keyboard_english_a = 2132082747;
        public static final int keyboard_english_dual = 2132082748;
        public static final int keyboard_english_e = 2132082749;
        public static final int keyboard_english_e_extra_row = 2132082750;
        public static final int keyboard_english_e_row = 2132082751;
        public static final int keyboard_english_extra_a = 2132082752;
        public static final int keyboard_english_hand = 2132082753;
        public static final int keyboard_english_hand_num = 2132082754;
        public static final int keyboard_english_i = 2132082755;
        public static final int keyboard_english_i_extra_row = 2132082756;
        public static final int keyboard_english_i_row = 2132082757;
        public static final int keyboard_english_o = 2132082758;
        public static final int keyboard_english_o_extra_row = 2132082759;
        public static final int keyboard_english_o_row = 2132082760;
        public static final int keyboard_english_u = 2132082761;
        public static final int keyboard_english_u_extra_row = 2132082762;
        public static final int keyboard_english_u_row = 2132082763;
        public static final int keyboard_english_with_row = 2132082764;
        public static final int keyboard_english_y_extra_with_row = 2132082765;
        public static final int keyboard_french = 2132082766;
        public static final int keyboard_french_a = 2132082767;
        public static final int keyboard_french_a_without_num = 2132082768;
        public static final int keyboard_french_e = 2132082769;
        public static final int keyboard_french_e_without_num = 2132082770;
        public static final int keyboard_french_i = 2132082771;
        public static final int keyboard_french_i_without_num = 2132082772;
        public static final int keyboard_french_o = 2132082773;
        public static final int keyboard_french_o_without_num = 2132082774;
        public static final int keyboard_french_u = 2132082775;
        public static final int keyboard_french_u_without_num = 2132082776;
        public static final int keyboard_french_with_row = 2132082777;
        public static final int keyboard_indonesia = 2132082778;
        public static final int keyboard_join_popup = 2132082779;
        public static final int keyboard_korean = 2132082780;
        public static final int keyboard_korean_with_row = 2132082781;
        public static final int keyboard_kz_latin_four = 2132082782;
        public static final int keyboard_kz_latin_four_with_row = 2132082783;
        public static final int keyboard_kzlatin = 2132082784;
        public static final int keyboard_kzlatin_with_row = 2132082785;
        public static final int keyboard_latin = 2132082786;
        public static final int keyboard_latin_f = 2132082787;
        public static final int keyboard_latin_f_with_row = 2132082788;
        public static final int keyboard_latin_old = 2132082789;
        public static final int keyboard_latin_with_row = 2132082790;
        public static final int keyboard_latin_with_row_old = 2132082791;
        public static final int keyboard_more_func = 2132082792;
        public static final int keyboard_more_func_with_handwrite = 2132082793;
        public static final int keyboard_nimf = 2132082794;
        public static final int keyboard_normal_number = 2132082795;
        public static final int keyboard_number = 2132082796;
        public static final int keyboard_number_o = 2132082797;
        public static final int keyboard_persian_bottom = 2132082798;
        public static final int keyboard_persian_google = 2132082799;
        public static final int keyboard_persian_google_body = 2132082800;
        public static final int keyboard_persian_google_row_ar = 2132082801;
        public static final int keyboard_persian_google_row_nor = 2132082802;
        public static final int keyboard_persian_o_popup = 2132082803;
        public static final int keyboard_persian_o_popup_goole = 2132082804;
        public static final int keyboard_persian_o_popup_samsung = 2132082805;
        public static final int keyboard_persian_o_popup_with_row = 2132082806;
        public static final int keyboard_persian_samsung = 2132082807;
        public static final int keyboard_persian_samsung_body = 2132082808;
        public static final int keyboard_persian_samsung_row_ar = 2132082809;
        public static final int keyboard_persian_samsung_row_nor = 2132082810;
        public static final int keyboard_persian_swift = 2132082811;
        public static final int keyboard_persian_swift_10 = 2132082812;
        public static final int keyboard_persian_swift_10_body = 2132082813;
        public static final int keyboard_persian_swift_body = 2132082814;
        public static final int keyboard_persian_swift_with_row = 2132082815;
        public static final int keyboard_persian_swift_with_row_10 = 2132082816;
        public static final int keyboard_persian_swift_with_row_10_ar = 2132082817;
        public static final int keyboard_persian_swift_with_row_ar = 2132082818;
        public static final int keyboard_popup_1581 = 2132082819;
        public static final int keyboard_popup_1581_10 = 2132082820;
        public static final int keyboard_popup_1604 = 2132082821;
        public static final int keyboard_popup_1607 = 2132082822;
        public static final int keyboard_popup_1640 = 2132082823;
        public static final int keyboard_russian = 2132082824;
        public static final int keyboard_russian_with_row = 2132082825;
        public static final int keyboard_saudi_symbol_popup = 2132082826;
        public static final int keyboard_symbol_1632_popup = 2132082827;
        public static final int keyboard_symbol_1633_popup = 2132082828;
        public static final int keyboard_symbol_1634_popup = 2132082829;
        public static final int keyboard_symbol_1635_popup = 2132082830;
        public static final int keyboard_symbol_1636_popup = 2132082831;
        public static final int keyboard_symbol_1637_popup = 2132082832;
        public static final int keyboard_symbol_1638_popup = 2132082833;
        public static final int keyboard_symbol_1639_popup = 2132082834;
        public static final int keyboard_symbol_1640_popup = 2132082835;
        public static final int keyboard_symbol_1641_popup = 2132082836;
        public static final int keyboard_symbol_165_popup = 2132082837;
        public static final int keyboard_symbol_36_popup = 2132082838;
        public static final int keyboard_symbol_43458_popup = 2132082839;
        public static final int keyboard_symbol_46_popup = 2132082840;
        public static final int keyboard_symbol_48_popup = 2132082841;
        public static final int keyboard_symbol_49_popup = 2132082842;
        public static final int keyboard_symbol_50_popup = 2132082843;
        public static final int keyboard_symbol_51_popup = 2132082844;
        public static final int keyboard_symbol_52_popup = 2132082845;
        public static final int keyboard_symbol_53_popup = 2132082846;
        public static final int keyboard_symbol_54_popup = 2132082847;
        public static final int keyboard_symbol_55_popup = 2132082848;
        public static final int keyboard_symbol_56_popup = 2132082849;
        public static final int keyboard_symbol_57_popup = 2132082850;
        public static final int keyboard_symbol_64_popup = 2132082851;
        public static final int keyboard_symbol_65020_popup = 2132082852;
        public static final int keyboard_symbol_8710_popup = 2132082853;
        public static final int keyboard_symbol_94_popup = 2132082854;
        public static final int keyboard_symbol_9734_popup = 2132082855;
        public static final int keyboard_symbol_9813_popup = 2132082856;
        public static final int keyboard_symbol_9825_popup = 2132082857;
        public static final int keyboard_symbol_popup = 2132082858;
        public static final int keyboard_symbol_smile_popup = 2132082859;
        public static final int keyboard_symbol_type_a = 2132082860;
        public static final int keyboard_symbol_type_a_normal = 2132082861;
        public static final int keyboard_symbol_type_b = 2132082862;
        public static final int keyboard_symbol_wing30_popup = 2132082863;
        public static final int keyboard_t9_ghi = 2132082864;
        public static final int keyboard_turkey_dual = 2132082865;
        public static final int keyboard_turkey_dual_ui = 2132082866;
        public static final int keyboard_turkey_qwerty = 2132082867;
        public static final int keyboard_turkey_qwerty_row = 2132082868;
        public static final int keyboard_turkey_t9 = 2132082869;
        public static final int keyboard_uzbek_latin = 2132082870;
        public static final int keyboard_uzbek_latin_with_row = 2132082871;
        public static final int method = 2132082872;
        public static final int network_security_config = 2132082873;
        public static final int spanish_46 = 2132082875;
        public static final int spanish_a = 2132082876;
        public static final int spanish_e = 2132082877;
        public static final int spanish_e_row = 2132082878;
        public static final int spanish_i = 2132082879;
        public static final int spanish_i_row = 2132082880;
        public static final int spanish_keyboard = 2132082881;
        public static final int spanish_keyboard_body = 2132082882;
        public static final int spanish_keyboard_head = 2132082883;
        public static final int spanish_keyboard_head_row = 2132082884;
        public static final int spanish_o = 2132082885;
        public static final int spanish_o_row = 2132082886;
        public static final int spanish_u = 2132082887;
        public static final int spanish_u_row = 2132082888;
        public static final int spellchecker = 2132082889;
        public static final int turkey_keyboard = 2132082895;
        public static final int turkey_keyboard_with_row = 2132082896;
        public static final int turkey_popup_46 = 2132082897;
        public static final int turkey_popup_i = 2132082898;
        public static final int turkey_popup_i_extra_row = 2132082899;
        public static final int turkey_popup_i_row = 2132082900;
        public static final int turkey_popup_o = 2132082901;
        public static final int turkey_popup_o_extra_row = 2132082902;
        public static final int turkey_popup_o_row = 2132082903;
        public static final int turkey_popup_u = 2132082904;

        private xml() {
        }
    }
}
