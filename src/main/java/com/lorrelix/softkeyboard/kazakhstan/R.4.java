package com.lorrelix.softkeyboard.kazakhstan;

public final class R {

    public static final class id {
        private id() {
        }

        public static final int translate_left_confirm = 2131363696;
        public static final int translate_preview = 2131363697;
        public static final int translate_progress = 2131363698;
        public static final int translate_radio_group = 2131363699;
        public static final int translate_right_confirm = 2131363700;
        public static final int translate_setting = 2131363701;
        public static final int translate_window_close = 2131363702;
        public static final int translate_window_setting = 2131363703;
        public static final int transliterate = 2131363704;
        public static final int transliterate_candidate = 2131363705;
        public static final int transliterate_close = 2131363706;
        public static final int transliterate_recycler = 2131363707;

        public static final int turkey_des = 2131363709;
        public static final int turkey_radio_button = 2131363710;
        public static final int turkmen_radio_button = 2131363711;

        public static final int tv = 2131363712;

        public static final int tvRedDot = 2131363714;

        public static final int tv_close = 2131363715;
        public static final int tv_content = 2131363716;
        public static final int tv_icon = 2131363717;
        public static final int tv_ime_name = 2131363718;

        public static final int tv_step1 = 2131363720;
        public static final int tv_step1_icon = 2131363721;
        public static final int tv_step2 = 2131363722;
        public static final int tv_step2_icon = 2131363723;
        public static final int tv_subtitle = 2131363724;
        public static final int tv_title = 2131363725;
        public static final int tvsel = 2131363726;
        public static final int txt_error = 2131363727;
        public static final int txt_indicator = 2131363728;
        public static final int txt_msg = 2131363729;

        public static final int type_rg = 2131363736;
        public static final int typo = 2131363737;
        public static final int ui_iv = 2131363738;
        public static final int ui_recycler = 2131363739;
        public static final int ui_tv = 2131363740;
        public static final int ukraine_radio_button = 2131363741;

        public static final int up = 2131363746;
        public static final int upload_log = 2131363747;
        public static final int urdu_radio_button = 2131363748;

        public static final int use_pwd = 2131363750;
        public static final int user_dict_et = 2131363751;
        public static final int user_dict_et_number = 2131363752;
        public static final int user_dict_verify = 2131363753;
        public static final int uzbek_radio_button = 2131363754;
        public static final int v_overlay = 2131363755;
        public static final int vertical = 2131363756;
        public static final int vertical_divider = 2131363757;

        public static final int video_frame = 2131363759;
        public static final int video_preview = 2131363760;

        public static final int view_pager = 2131363764;

        public static final int viewpager = 2131363770;
        public static final int vipSave = 2131363771;
        public static final int vip_add = 2131363772;
        public static final int vip_day_crown = 2131363773;
        public static final int vip_day_display = 2131363774;
        public static final int vip_detail_card = 2131363775;
        public static final int vip_detail_card_crown = 2131363776;
        public static final int vip_detail_card_title = 2131363777;
        public static final int vip_detail_group = 2131363778;
        public static final int vip_detail_title_back = 2131363779;
        public static final int vip_detail_title_text = 2131363780;
        public static final int vip_display_area = 2131363781;
        public static final int vip_end_time = 2131363782;
        public static final int vip_entry_blank = 2131363783;
        public static final int vip_entry_image = 2131363784;
        public static final int vip_expire_group = 2131363785;
        public static final int vip_image = 2131363786;
        public static final int vip_menu_coin = 2131363787;
        public static final int vip_menu_coin_text = 2131363788;
        public static final int vip_open_banner = 2131363789;
        public static final int vip_share_close = 2131363790;
        public static final int vip_share_detail = 2131363791;
        public static final int vip_share_detail_coin = 2131363792;
        public static final int vip_share_detail_coin_text = 2131363793;
        public static final int vip_share_link_button = 2131363794;
        public static final int vip_share_link_text = 2131363795;
        public static final int vip_share_link_title = 2131363796;
        public static final int vip_share_title = 2131363797;
        public static final int vip_skin_image = 2131363798;
        public static final int vip_subs_crown_bkg = 2131363799;
        public static final int vip_subs_group = 2131363800;

        public static final int vk = 2131363803;
        public static final int voice_setting = 2131363804;
        public static final int voice_setting_container = 2131363805;
        public static final int voice_setting_sw = 2131363806;
        public static final int voice_setting_title = 2131363807;
        public static final int vol_image = 2131363808;
        public static final int vol_selected = 2131363809;
        public static final int vol_setting_tips = 2131363810;
        public static final int volume = 2131363811;
        public static final int volume_go_sound = 2131363812;

        public static final int vov_recycler = 2131363813;
        public static final int vulkan = 2131363814;

        public static final int week_subscription = 2131363815;

        public static final int wv = 2131363825;

        public static final int year_subscription = 2131363828;
        public static final int yes = 2131363829;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_ad_splash = 2131558428;
        public static final int activity_album_detail = 2131558429;
        public static final int activity_animator_test = 2131558430;
        public static final int activity_backup = 2131558431;
        public static final int activity_combine_emoji = 2131558432;

        public static final int activity_crop_image = 2131558434;
        public static final int activity_custom_skin = 2131558435;
        public static final int activity_delete_image = 2131558436;
        public static final int activity_demo = 2131558437;
        public static final int activity_dict_lang = 2131558438;
        public static final int activity_digital_ink_main = 2131558439;

        public static final int activity_emoji_crop = 2131558442;
        public static final int activity_emoji_group_detail = 2131558443;
        public static final int activity_engine_predict = 2131558444;
        public static final int activity_engine_predict2 = 2131558445;

        public static final int activity_expression_list_detail = 2131558448;
        public static final int activity_expression_manager = 2131558449;
        public static final int activity_feed_list = 2131558450;
        public static final int activity_feedback = 2131558451;
        public static final int activity_feedback_head = 2131558452;
        public static final int activity_float_translate = 2131558453;
        public static final int activity_font_setting = 2131558454;
        public static final int activity_guide = 2131558455;

        public static final int activity_input_test = 2131558458;
        public static final int activity_jexl = 2131558459;
        public static final int activity_keyboard_birdge = 2131558460;
        public static final int activity_keyboard_bridge = 2131558461;
        public static final int activity_keyboard_config = 2131558462;
        public static final int activity_keyboard_main = 2131558463;
        public static final int activity_led_test = 2131558464;
        public static final int activity_manage_ai_emoji_list = 2131558465;
        public static final int activity_manage_space = 2131558466;
        public static final int activity_mixed_ad_splash = 2131558467;
        public static final int activity_my_skin = 2131558468;
        public static final int activity_net_iamge = 2131558469;
        public static final int activity_paste_edit = 2131558470;
        public static final int activity_permission_request = 2131558471;
        public static final int activity_quick_text_edit = 2131558472;
        public static final int activity_quick_text_sort = 2131558473;

        public static final int activity_shader_debug = 2131558475;
        public static final int activity_skin_category = 2131558476;
        public static final int activity_skin_dialog = 2131558477;
        public static final int activity_skin_search = 2131558478;
        public static final int activity_skin_single = 2131558479;
        public static final int activity_skin_ui = 2131558480;
        public static final int activity_splash = 2131558481;
        public static final int activity_splash_new = 2131558482;
        public static final int activity_tap_translate_help = 2131558483;
        public static final int activity_tools_bar = 2131558484;
        public static final int activity_update = 2131558485;
        public static final int activity_user_dict = 2131558486;
        public static final int activity_user_dict_add = 2131558487;
        public static final int activity_vip_detail = 2131558488;
        public static final int activity_vip_share = 2131558489;
        public static final int activity_vo_vsetting = 2131558490;
        public static final int activity_lorrelix_dev = 2131558491;
        public static final int ai_edit_activity = 2131558493;
        public static final int ai_edit_item = 2131558494;
        public static final int ai_emoji_edit_activity = 2131558495;
        public static final int ai_emoji_edit_item = 2131558496;
        public static final int ai_emoji_frag_item = 2131558497;
        public static final int ai_record_activity = 2131558498;
        public static final int ai_record_empty = 2131558499;
        public static final int ai_record_item = 2131558500;
        public static final int ai_record_item_title = 2131558501;
        public static final int ar_layout_root_view = 2131558502;

        public static final int boom_text_guide_popup = 2131558505;
        public static final int boom_text_not_avaliable_popup = 2131558506;

        public static final int btn_gif = 2131558510;
        public static final int calculate = 2131558511;
        public static final int candidate = 2131558512;
        public static final int candidate_transliterate = 2131558513;
        public static final int candidates_popup = 2131558514;

        public static final int coin_menu = 2131558516;

        public static final int combine_empty = 2131558518;
        public static final int combine_item = 2131558519;
        public static final int combine_item2 = 2131558520;

        public static final int common_empty_view_with_image_text = 2131558522;
        public static final int const_activity = 2131558523;

        public static final int cursor_row_view = 2131558526;
        public static final int cursor_view = 2131558527;

        public static final int custom_emoji_fragment = 2131558529;
        public static final int custom_emoji_grid = 2131558530;
        public static final int custom_emoji_title = 2131558531;
        public static final int custom_empty_grid = 2131558532;
        public static final int def_toolbar_layout = 2131558533;
        public static final int delete_lang_popup = 2131558534;
        public static final int delete_lang_popup_item = 2131558535;

        public static final int dialog_auto_correct = 2131558552;
        public static final int dialog_auto_correct_guide = 2131558553;
        public static final int dialog_auto_correct_update = 2131558554;
        public static final int dialog_choose_ai_skin = 2131558555;
        public static final int dialog_choose_skin = 2131558556;
        public static final int dialog_exchange_sticker = 2131558557;
        public static final int dialog_guide_bubble = 2131558558;
        public static final int dialog_photo_bottom = 2131558559;
        public static final int dialog_progress = 2131558560;
        public static final int dialog_report_bottom = 2131558561;
        public static final int dialog_score = 2131558562;
        public static final int dialog_score_once = 2131558563;
        public static final int dialog_sticker_selection_bottom = 2131558564;
        public static final int dialog_user_dict = 2131558565;

        public static final int effect_fragment_head = 2131558567;

        public static final int emoji_combine_layout = 2131558569;
        public static final int emoji_fragment = 2131558570;
        public static final int emoji_hint_popup = 2131558571;

        public static final int emoji_loading_item = 2131558573;
        public static final int emoji_maker_list_head = 2131558574;
        public static final int emoji_search = 2131558575;

        public static final int emojicons = 2131558581;
        public static final int empty_fail_layout = 2131558582;
        public static final int empty_layout = 2131558583;
        public static final int empty_no_data_layout = 2131558584;
        public static final int en_fr_root_view = 2131558585;
        public static final int event = 2131558586;

        public static final int expand_font_item_view = 2131558593;

        public static final int express_label_item = 2131558597;

        public static final int express_skin_test = 2131558600;
        public static final int expression_board = 2131558601;

        public static final int face_text = 2131558602;
        public static final int feed_question_item = 2131558603;
        public static final int feed_reply_item = 2131558604;
        public static final int feedback_item = 2131558605;
        public static final int float_layout = 2131558606;
        public static final int font_fragment = 2131558607;
        public static final int font_helper_divider_item = 2131558608;
        public static final int font_helper_guide_popup = 2131558609;
        public static final int font_helper_view = 2131558610;
        public static final int font_item = 2131558611;
        public static final int font_list_item = 2131558612;
        public static final int font_title_item = 2131558613;
        public static final int foot_custom_skin = 2131558614;
        public static final int frag_ai_emoji = 2131558615;
        public static final int frag_vo_vsetting = 2131558616;
        public static final int fragment_ai = 2131558617;
        public static final int fragment_ai_emoji_head = 2131558618;
        public static final int fragment_ai_head = 2131558619;
        public static final int fragment_effect = 2131558620;
        public static final int fragment_new_skin = 2131558621;

        public static final int fragment_template = 2131558624;

        public static final int gif_board_list = 2131558625;
        public static final int gif_board_root_view = 2131558626;
        public static final int gif_image_item = 2131558627;
        public static final int gif_recent_item = 2131558628;

        public static final int gif_search = 2131558629;
        public static final int gif_search_item = 2131558630;
        public static final int gif_show_item = 2131558631;
        public static final int guide_banner_view = 2131558632;
        public static final int hand_write_view = 2131558633;
        public static final int head_album_detail = 2131558634;
        public static final int height_change_popup = 2131558635;
        public static final int image_net_item = 2131558636;

        public static final int input_helper_container = 2131558639;
        public static final int input_helper_emoji_item = 2131558640;
        public static final int input_helper_item = 2131558641;
        public static final int item_ai_rect = 2131558642;
        public static final int item_boomtext_local = 2131558643;
        public static final int item_effect = 2131558644;
        public static final int item_emoji_grid_simple = 2131558645;
        public static final int item_emoji_group = 2131558646;
        public static final int item_face_text = 2131558647;
        public static final int item_gif = 2131558648;
        public static final int item_gif_album = 2131558649;
        public static final int item_gif_empty_default = 2131558650;
        public static final int item_gif_empty_face = 2131558651;
        public static final int item_gif_list_ad = 2131558652;
        public static final int item_gif_text = 2131558653;

        public static final int item_key_bkg = 2131558655;
        public static final int item_key_bkg_rect = 2131558656;
        public static final int item_key_bkg_title = 2131558657;
        public static final int item_my_custom_skin = 2131558658;

        public static final int item_skin_category = 2131558660;
        public static final int item_sticker_selection = 2131558661;
        public static final int item_template = 2131558662;
        public static final int item_transliterate_candidate = 2131558663;
        public static final int item_ui = 2131558664;

        public static final int item_vol = 2131558666;
        public static final int item_vol_head = 2131558667;
        public static final int keyboard_bkg_color_item = 2131558668;
        public static final int keyboard_bkg_color_item_gif = 2131558669;
        public static final int keyboard_bkg_color_item_title = 2131558670;

        public static final int kz_help_root_view = 2131558673;
        public static final int kz_row_guide_view = 2131558674;
        public static final int kz_row_root_view = 2131558675;
        public static final int kzlatin_transform_candidates = 2131558676;
        public static final int lang_config = 2131558677;
        public static final int lang_select = 2131558678;
        public static final int layout_float_keyboard_tip = 2131558679;
        public static final int layout_select_root_view = 2131558680;
        public static final int led_color_dialog = 2131558681;
        public static final int led_color_item = 2131558682;
        public static final int list_ad_placeholder = 2131558683;

        public static final int load_end_layout = 2131558685;
        public static final int load_fail_layout = 2131558686;
        public static final int load_loading_layout = 2131558687;

        public static final int main_keyboard_layout = 2131558691;

        public static final int mini_setting_guide = 2131558706;
        public static final int mini_setting_root_view = 2131558707;
        public static final int mini_setting_view = 2131558708;
        public static final int mix_list_sdk_ad = 2131558709;
        public static final int mixed_ad_splash_item = 2131558710;

        public static final int multi_lang_popup = 2131558740;
        public static final int multi_lang_popup_tiem = 2131558741;
        public static final int my_custom_skin_activity = 2131558742;
        public static final int native_ad_list_item = 2131558743;
        public static final int night_adjust_root_view = 2131558744;
        public static final int normal_emoji_fragment = 2131558745;
        public static final int normal_emoji_fragment_load = 2131558746;

        public static final int notification_view = 2131558762;
        public static final int number_row_root_view = 2131558763;
        public static final int partial_expression_gallery = 2131558764;
        public static final int partial_gif_list = 2131558765;
        public static final int partial_panel = 2131558766;

        public static final int paste_item_view = 2131558767;
        public static final int paste_lock = 2131558768;
        public static final int paste_lock_reset_pwd_dialog = 2131558769;
        public static final int paste_lock_set_pwd_dialog = 2131558770;
        public static final int paste_lock_view = 2131558771;
        public static final int paste_pin_popup = 2131558772;
        public static final int paste_popup = 2131558773;
        public static final int pasted_view = 2131558774;
        public static final int placeholder_view_id = 2131558775;
        public static final int popup_album_detail = 2131558776;
        public static final int popup_voice = 2131558778;
        public static final int predict_guide = 2131558779;
        public static final int preview_panel = 2131558780;

        public static final int puick_page_item = 2131558783;
        public static final int pwd_input_layout = 2131558784;
        public static final int qucik_layout = 2131558785;
        public static final int quick_item = 2131558786;
        public static final int quick_text_item_view = 2131558787;
        public static final int quick_text_sort_item = 2131558788;
        public static final int quick_tool_guide = 2131558789;

        public static final int search_color_item = 2131558790;
        public static final int search_label_item = 2131558791;

        public static final int setting_fragment2 = 2131558795;
        public static final int shimmer_emoji_loading = 2131558796;
        public static final int shimmer_skin_loading = 2131558797;
        public static final int show_single_view = 2131558798;
        public static final int skin_ai = 2131558799;
        public static final int skin_banner_view = 2131558800;
        public static final int skin_big_category = 2131558801;
        public static final int skin_empty_item = 2131558802;
        public static final int skin_item_divider = 2131558803;
        public static final int skin_item_selector = 2131558804;
        public static final int skin_list_ad = 2131558805;
        public static final int skin_list_category = 2131558806;
        public static final int skin_list_item = 2131558807;
        public static final int skin_list_item_ad = 2131558808;
        public static final int skin_list_title = 2131558809;
        public static final int skin_load_end_layout = 2131558810;
        public static final int skin_loading_item = 2131558811;
        public static final int skin_local = 2131558812;
        public static final int skin_menu = 2131558813;
        public static final int skin_search_empty = 2131558814;

        public static final int slide_activity = 2131558815;
        public static final int slide_guide_layout = 2131558816;
        public static final int sort_expression_item = 2131558817;
        public static final int spinner_item = 2131558818;
        public static final int spinner_title = 2131558819;
        public static final int subs_item = 2131558820;
        public static final int subscriptions_dialog = 2131558821;

        public static final int suggestion_delete = 2131558822;
        public static final int suggestion_delete_layout = 2131558823;

        public static final int t9_composing_container = 2131558825;
        public static final int tap_translate_window = 2131558826;

        public static final int toolbar = 2131558842;
        public static final int tools_candidate = 2131558843;
        public static final int translate_guide = 2131558844;

        public static final int user_dict_text = 2131558845;
        public static final int view_delete_emoji_item = 2131558846;
        public static final int view_delete_image_item = 2131558847;
        public static final int view_emoji_search_item = 2131558848;
        public static final int view_emoji_search_result = 2131558849;
        public static final int view_engine_group = 2131558850;
        public static final int view_engine_setting = 2131558851;
        public static final int view_expression_board = 2131558852;
        public static final int view_input_help_group = 2131558853;
        public static final int view_install_speech_service = 2131558854;
        public static final int view_item_vip_coin = 2131558855;
        public static final int view_item_vip_detail = 2131558856;
        public static final int view_key_background = 2131558857;

        public static final int view_key_background_head = 2131558858;
        public static final int view_key_text_color = 2131558859;
        public static final int view_keyboard_background = 2131558860;
        public static final int view_keyboard_head = 2131558861;
        public static final int view_mini_setting_item = 2131558862;
        public static final int view_night_mode = 2131558863;

        public static final int view_pic_preview = 2131558866;
        public static final int view_skin_load_more = 2131558867;
        public static final int view_skin_loading = 2131558868;
        public static final int view_text_setting = 2131558869;
        public static final int view_translate_iran = 2131558870;
        public static final int view_translate_lang = 2131558871;
        public static final int view_translate_lang_en = 2131558872;
        public static final int view_translate_lang_kk = 2131558873;
        public static final int view_translate_lang_nf = 2131558874;
        public static final int view_translate_lang_ru = 2131558875;
        public static final int view_translate_lang_tr = 2131558876;
        public static final int view_translate_lang_uz = 2131558877;
        public static final int vip_skin_preview_item = 2131558878;
    }
}
