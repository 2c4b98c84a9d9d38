package com.lorrelix.keyboard;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int key_preview_appear_in = 2130771997;
        public static final int key_preview_appear_out = 2130771998;

        private anim() {
        }
    }

    public static final class attr {
        public static final int alignKey = 2130968623;
        public static final int alignKeyCode = 2130968624;
        public static final int anotherText = 2130968633;
        public static final int capsCode = 2130968730;
        public static final int capsExtraPopupCharacters = 2130968731;
        public static final int capsLabel = 2130968732;
        public static final int capsPopupCharacters = 2130968733;
        public static final int capsPopupKeyboard = 2130968734;
        public static final int centerHintText = 2130968753;
        public static final int codes = 2130968833;
        public static final int defaultPopupText = 2130968997;
        public static final int extraAlignKey = 2130969088;
        public static final int extraCapsPopupKeyboard = 2130969089;
        public static final int extraHintText = 2130969090;
        public static final int extraPopupCharacters = 2130969092;
        public static final int extraPopupResId = 2130969093;
        public static final int gestureDetectFastMoveSpeedThreshold = 2130969157;
        public static final int gestureDynamicDistanceThresholdFrom = 2130969158;
        public static final int gestureDynamicDistanceThresholdTo = 2130969159;
        public static final int gestureDynamicThresholdDecayDuration = 2130969160;
        public static final int gestureDynamicTimeThresholdFrom = 2130969161;
        public static final int gestureDynamicTimeThresholdTo = 2130969162;
        public static final int gestureRecognitionMinimumTime = 2130969164;
        public static final int gestureRecognitionSpeedThreshold = 2130969165;
        public static final int gestureSamplingMinimumDistance = 2130969166;
        public static final int gestureStaticTimeThresholdAfterFastTyping = 2130969167;
        public static final int gestureTrailBodyRatio = 2130969168;
        public static final int gestureTrailColor = 2130969169;
        public static final int gestureTrailEndWidth = 2130969170;
        public static final int gestureTrailFadeoutDuration = 2130969171;
        public static final int gestureTrailFadeoutStartDelay = 2130969172;
        public static final int gestureTrailMaxInterpolationAngularThreshold = 2130969173;
        public static final int gestureTrailMaxInterpolationDistanceThreshold = 2130969174;
        public static final int gestureTrailMaxInterpolationSegments = 2130969175;
        public static final int gestureTrailMinSamplingDistance = 2130969176;
        public static final int gestureTrailShadowRatio = 2130969177;
        public static final int gestureTrailStartWidth = 2130969178;
        public static final int gestureTrailUpdateInterval = 2130969179;
        public static final int globalPopupKeyboard = 2130969181;
        public static final int handChanger = 2130969187;
        public static final int helpText = 2130969190;
        public static final int hintText = 2130969203;
        public static final int horizontalGap = 2130969239;
        public static final int iconPreview = 2130969247;
        public static final int include = 2130969263;
        public static final int isFunctionKey = 2130969280;
        public static final int isKazakhVoice = 2130969281;
        public static final int isMiniKeyboardHide = 2130969285;
        public static final int isModifier = 2130969286;
        public static final int isMoreFuncHandKey = 2130969287;
        public static final int isMoreFuncKey = 2130969288;
        public static final int isMultiLangKey = 2130969289;
        public static final int isNeedAutoCaps = 2130969290;
        public static final int isNeedTint = 2130969291;
        public static final int isRepeatable = 2130969293;
        public static final int isShowHelpText = 2130969294;
        public static final int isShowHint = 2130969295;
        public static final int isShowIconFirst = 2130969296;
        public static final int isSticky = 2130969297;
        public static final int keyBackground = 2130969332;
        public static final int keyEdgeFlags = 2130969333;
        public static final int keyHeight = 2130969334;
        public static final int keyIcon = 2130969335;
        public static final int keyLabel = 2130969336;
        public static final int keyOutputText = 2130969337;
        public static final int keyPreviewHeight = 2130969339;
        public static final int keyPreviewLayout = 2130969340;
        public static final int keyPreviewOffset = 2130969341;
        public static final int keyTextColor = 2130969342;
        public static final int keyTextSize = 2130969343;
        public static final int keyWidth = 2130969344;
        public static final int keyboardId = 2130969346;
        public static final int keyboardMode = 2130969347;
        public static final int keyboardViewStyle = 2130969348;
        public static final int labelTextSize = 2130969353;
        public static final int leftHintText = 2130969440;
        public static final int popupCharacters = 2130969621;
        public static final int popupKeyboard = 2130969622;
        public static final int popupLayout = 2130969623;
        public static final int repeatStartTime = 2130969675;
        public static final int rowEdgeFlags = 2130969684;
        public static final int shadowColor = 2130969722;
        public static final int shadowRadius = 2130969723;
        public static final int smallAlign = 2130969761;
        public static final int smallAlignKey = 2130969762;
        public static final int smallOffset = 2130969763;
        public static final int smallOffsetKey = 2130969764;
        public static final int suppressKeyPreviewAfterBatchInputDuration = 2130969814;
        public static final int t9Chars = 2130969820;
        public static final int type = 2130969986;
        public static final int upPopupCharacters = 2130969991;
        public static final int verticalCorrection = 2130969997;
        public static final int verticalGap = 2130969998;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int config_gesture_trail_end_width = 2131165292;
        public static final int config_gesture_trail_max_interpolation_distance_threshold = 2131165293;
        public static final int config_gesture_trail_min_sampling_distance = 2131165294;
        public static final int config_gesture_trail_start_width = 2131165295;
        public static final int key_hysteresis_distance = 2131166115;
        public static final int key_preview_offset = 2131166116;
        public static final int mini_keyboard_slide_allowance = 2131166310;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bkg_candidates_pressed = 2131230884;
        public static final int btn_keyboard_key = 2131230956;
        public static final int handwriten = 2131234044;
        public static final int handwriten_back = 2131234045;
        public static final int kazakh_space_voice = 2131234251;
        public static final int key_nimf_keyboard = 2131234253;
        public static final int keyboard_background = 2131234257;
        public static final int keyboard_key_feedback = 2131234262;
        public static final int keyboard_key_feedback_background = 2131234263;
        public static final int keyboard_key_feedback_more_background = 2131234264;
        public static final int mini_keyboard_background = 2131234322;
        public static final int mini_keyboard_key_noraml = 2131234323;
        public static final int mini_keyboard_key_pressed = 2131234324;
        public static final int more_func_hand_emoji = 2131234330;
        public static final int more_func_icon = 2131234331;
        public static final int multi_lang_switch = 2131234342;
        public static final int sg_calculator = 2131234454;
        public static final int sg_emoji = 2131234456;
        public static final int sg_enter_key_down = 2131234457;
        public static final int sg_enter_key_up = 2131234458;
        public static final int sg_func_key_down = 2131234459;
        public static final int sg_func_key_up = 2131234460;
        public static final int sg_handwrite = 2131234461;
        public static final int sg_key_down = 2131234464;
        public static final int sg_key_up = 2131234466;
        public static final int sg_quick_text = 2131234468;
        public static final int sg_to_setting = 2131234469;
        public static final int transparent = 2131234710;

        private drawable() {
        }
    }

    public static final class fraction {
        public static final int config_gesture_detect_fast_move_speed_threshold = 2131296256;
        public static final int config_gesture_dynamic_distance_threshold_from = 2131296257;
        public static final int config_gesture_dynamic_distance_threshold_to = 2131296258;
        public static final int config_gesture_recognition_speed_threshold = 2131296259;
        public static final int config_gesture_sampling_minimum_distance = 2131296260;

        private fraction() {
        }
    }

    public static final class id {
        public static final int keyboardView = 2131362777;

        private id() {
        }
    }

    public static final class integer {
        public static final int config_gesture_dynamic_threshold_decay_duration = 2131427333;
        public static final int config_gesture_dynamic_time_threshold_from = 2131427334;
        public static final int config_gesture_dynamic_time_threshold_to = 2131427335;
        public static final int config_gesture_recognition_minimum_time = 2131427336;
        public static final int config_gesture_static_time_threshold_after_fast_typing = 2131427337;
        public static final int config_gesture_trail_body_ratio = 2131427338;
        public static final int config_gesture_trail_fadeout_duration = 2131427339;
        public static final int config_gesture_trail_fadeout_start_delay = 2131427340;
        public static final int config_gesture_trail_max_interpolation_angular_threshold = 2131427341;
        public static final int config_gesture_trail_max_interpolation_segments = 2131427342;
        public static final int config_gesture_trail_shadow_ratio = 2131427343;
        public static final int config_gesture_trail_update_interval = 2131427344;

        private integer() {
        }
    }

    public static final class layout {
        public static final int keyboard_key_preview = 2131558671;
        public static final int keyboard_popup_keyboard = 2131558672;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886156;

        private string() {
        }
    }

    public static final class style {
        public static final int KeyPreviewAnimationAppear = 2131951910;
        public static final int KeyboardView = 2131951911;
        public static final int SlideKeyboardView = 2131951999;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Keyboard = new int[]{2130969239, 2130969334, 2130969344, 2130969998};
        public static final int[] KeyboardView = new int[]{2130969332, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969348, 2130969353, 2130969623, 2130969722, 2130969723, 2130969997};
        public static final int[] Keyboard_Key = new int[]{2130968833, 2130969181, 2130969247, 2130969286, 2130969293, 2130969297, 2130969333, 2130969335, 2130969336, 2130969337, 2130969347, 2130969621, 2130969622};
        public static final int[] Keyboard_Row = new int[]{2130969347, 2130969684};
        public static final int[] MainKeyboardView = new int[]{2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969814};
        public static final int[] Lorrelix_Key = new int[]{2130968623, 2130968624, 2130968633, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968753, 2130968997, 2130969088, 2130969089, 2130969090, 2130969092, 2130969093, 2130969187, 2130969190, 2130969203, 2130969280, 2130969281, 2130969285, 2130969287, 2130969288, 2130969289, 2130969291, 2130969295, 2130969296, 2130969440, 2130969675, 2130969762, 2130969764, 2130969820, 2130969991};
        public static final int[] Lorrelix_Keyboard = new int[]{2130969290, 2130969294, 2130969346, 2130969761, 2130969763};
        public static final int[] Lorrelix_Row = new int[]{2130969263, 2130969986};

        public static final int MainKeyboardView_gestureDetectFastMoveSpeedThreshold = 0;

        public static final int MainKeyboardView_gestureDynamicDistanceThresholdFrom = 1;

        public static final int MainKeyboardView_gestureDynamicDistanceThresholdTo = 2;

        public static final int MainKeyboardView_gestureDynamicThresholdDecayDuration = 3;

        public static final int MainKeyboardView_gestureDynamicTimeThresholdFrom = 4;

        public static final int MainKeyboardView_gestureDynamicTimeThresholdTo = 5;

        public static final int MainKeyboardView_gestureRecognitionMinimumTime = 6;

        public static final int MainKeyboardView_gestureRecognitionSpeedThreshold = 7;

        public static final int MainKeyboardView_gestureSamplingMinimumDistance = 8;

        public static final int MainKeyboardView_gestureStaticTimeThresholdAfterFastTyping = 9;

        public static final int MainKeyboardView_gestureTrailBodyRatio = 10;

        public static final int MainKeyboardView_gestureTrailColor = 11;

        public static final int MainKeyboardView_gestureTrailEndWidth = 12;

        public static final int MainKeyboardView_gestureTrailFadeoutDuration = 13;

        public static final int MainKeyboardView_gestureTrailFadeoutStartDelay = 14;

        public static final int MainKeyboardView_gestureTrailMaxInterpolationAngularThreshold = 15;

        public static final int MainKeyboardView_gestureTrailMaxInterpolationDistanceThreshold = 16;

        public static final int MainKeyboardView_gestureTrailMaxInterpolationSegments = 17;

        public static final int MainKeyboardView_gestureTrailMinSamplingDistance = 18;

        public static final int MainKeyboardView_gestureTrailShadowRatio = 19;

        public static final int MainKeyboardView_gestureTrailStartWidth = 20;

        public static final int MainKeyboardView_gestureTrailUpdateInterval = 21;

        public static final int MainKeyboardView_suppressKeyPreviewAfterBatchInputDuration = 22;

        public static final int Keyboard_Key_codes = 0;

        public static final int Keyboard_Key_globalPopupKeyboard = 1;

        public static final int Keyboard_Key_iconPreview = 2;

        public static final int Keyboard_Key_isModifier = 3;

        public static final int Keyboard_Key_isRepeatable = 4;

        public static final int Keyboard_Key_isSticky = 5;

        public static final int Keyboard_Key_keyEdgeFlags = 6;

        public static final int Keyboard_Key_keyIcon = 7;

        public static final int Keyboard_Key_keyLabel = 8;

        public static final int Keyboard_Key_keyOutputText = 9;

        public static final int Keyboard_Key_keyboardMode = 10;

        public static final int Keyboard_Key_popupCharacters = 11;

        public static final int Keyboard_Key_popupKeyboard = 12;

        public static final int Keyboard_Row_keyboardMode = 0;

        public static final int Keyboard_Row_rowEdgeFlags = 1;

        public static final int Keyboard_horizontalGap = 0;

        public static final int Keyboard_keyHeight = 1;

        public static final int Keyboard_keyWidth = 2;

        public static final int Keyboard_verticalGap = 3;

        public static final int KeyboardView_keyBackground = 0;

        public static final int KeyboardView_keyPreviewHeight = 1;

        public static final int KeyboardView_keyPreviewLayout = 2;

        public static final int KeyboardView_keyPreviewOffset = 3;

        public static final int KeyboardView_keyTextColor = 4;

        public static final int KeyboardView_keyTextSize = 5;

        public static final int KeyboardView_keyboardViewStyle = 6;

        public static final int KeyboardView_labelTextSize = 7;

        public static final int KeyboardView_popupLayout = 8;

        public static final int KeyboardView_shadowColor = 9;

        public static final int KeyboardView_shadowRadius = 10;

        public static final int KeyboardView_verticalCorrection = 11;

        public static final int Lorrelix_Key_alignKey = 0;

        public static final int Lorrelix_Key_alignKeyCode = 1;

        public static final int Lorrelix_Key_anotherText = 2;

        public static final int Lorrelix_Key_capsCode = 3;

        public static final int Lorrelix_Key_capsExtraPopupCharacters = 4;

        public static final int Lorrelix_Key_capsLabel = 5;

        public static final int Lorrelix_Key_capsPopupCharacters = 6;

        public static final int Lorrelix_Key_capsPopupKeyboard = 7;

        public static final int Lorrelix_Key_centerHintText = 8;

        public static final int Lorrelix_Key_defaultPopupText = 9;

        public static final int Lorrelix_Key_extraAlignKey = 10;

        public static final int Lorrelix_Key_extraCapsPopupKeyboard = 11;

        public static final int Lorrelix_Key_extraHintText = 12;

        public static final int Lorrelix_Key_extraPopupCharacters = 13;

        public static final int Lorrelix_Key_extraPopupResId = 14;

        public static final int Lorrelix_Key_handChanger = 15;

        public static final int Lorrelix_Key_helpText = 16;

        public static final int Lorrelix_Key_hintText = 17;

        public static final int Lorrelix_Key_isFunctionKey = 18;

        public static final int Lorrelix_Key_isKazakhVoice = 19;

        public static final int Lorrelix_Key_isMiniKeyboardHide = 20;

        public static final int Lorrelix_Key_isMoreFuncHandKey = 21;

        public static final int Lorrelix_Key_isMoreFuncKey = 22;

        public static final int Lorrelix_Key_isMultiLangKey = 23;

        public static final int Lorrelix_Key_isNeedTint = 24;

        public static final int Lorrelix_Key_isShowHint = 25;

        public static final int Lorrelix_Key_isShowIconFirst = 26;

        public static final int Lorrelix_Key_leftHintText = 27;

        public static final int Lorrelix_Key_repeatStartTime = 28;

        public static final int Lorrelix_Key_smallAlignKey = 29;

        public static final int Lorrelix_Key_smallOffsetKey = 30;

        public static final int Lorrelix_Key_t9Chars = 31;

        public static final int Lorrelix_Key_upPopupCharacters = 32;

        public static final int Lorrelix_Keyboard_isNeedAutoCaps = 0;

        public static final int Lorrelix_Keyboard_isShowHelpText = 1;

        public static final int Lorrelix_Keyboard_keyboardId = 2;

        public static final int Lorrelix_Keyboard_smallAlign = 3;

        public static final int Lorrelix_Keyboard_smallOffset = 4;

        public static final int Lorrelix_Row_include = 0;

        public static final int Lorrelix_Row_type = 1;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int keyboard_cursor = 2132082743;
        public static final int keyboard_symbol_43458_popup = 2132082839;
        public static final int keyboard_symbol_smile_popup = 2132082859;
        public static final int keyboard_symbol_wing30_popup = 2132082863;
        public static final int popup = 2132082874;

        private xml() {
        }
    }
}
