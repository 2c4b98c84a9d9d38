/*
 * Defines a flat set of public static final String constants, plus one mutable static boolean,
 * with no methods or instance state, so every member is read through the class name. Most
 * constants hold text that spells their own field name, but a number hold lowercase or camelCase
 * text instead. The values are what any comparison sees, and String comparison is case-sensitive.
 * Each String constant is a compile-time constant that javac copies into every class that
 * references it, so changing a value here reaches those classes only once they are recompiled.
 */
package app.prefs;

/**
 * Every member is static, so an instance of this class carries no data of its own. Nothing is ever
 * computed here: each field is fixed by its literal or, for the boolean, by its default.
 */
public class SettingKeys {
    public static final String SETTING_RED_POINT_V1 = "SETTING_RED_POINT_V1";
    public static final String IS_TRANSLATE_GUIDE = "IS_TRANSLATE_GUIDE";

    public static final String AUTO_CORRECT_FIRST_OPEN = "AUTO_CORRECT_FIRST_OPEN";

    public static final String SP_SLIDE_INPUT_OPEN = "SP_SLIDE_INPUT_OPEN";

    /**
     * The price fields carry their count or period in the value itself. BUY_100_COIN_PRICE and
     * BUY_300_COIN_PRICE therefore differ only in the digits, and equals keeps them apart.
     */
    public static final String BUY_100_COIN_PRICE = "BUY_100_COIN_PRICE";

    public static final String EMOJI_RED_POINT = "EMOJI_RED_POINT";

    public static final String IS_TRANSLITERATE_OPEN_GUIDE = "IS_TRANSLITERATE_OPEN_GUIDE";
    public static final String LAST_DAILY_REPORT = "LAST_DAILY_REPORT";

    public static final String SP_SLIDE_TRAIL_OPEN = "SP_SLIDE_TRAIL_OPEN";

    public static final String BUY_300_COIN_PRICE = "BUY_300_COIN_PRICE";

    public static final String AI_TITLE_RED_POINT = "AI_TITLE_RED_POINT";
    /**
     * The value is lowercase, so "CURRENT_SKIN_NAME".equals(CURRENT_SKIN_NAME) is false. Only the
     * lowercase text "current_skin_name" matches.
     */
    public static final String CURRENT_SKIN_NAME = "current_skin_name";

    public static final String INFO_SUCCESS_TIME = "INFO_SUCCESS_TIME";

    public static final String SP_SLIDE_TRAIL_DEFAULT = "SP_SLIDE_TRAIL_DEFAULT";

    /**
     * The trailing 2 is part of the value. "BUY_SUBS_MONTH_PRICE", without the digit, is a
     * different string that equals none of these subscription price constants.
     */
    public static final String BUY_SUBS_MONTH_PRICE2 = "BUY_SUBS_MONTH_PRICE2";

    public static final String AI_ICON_RED_POINT = "AI_ICON_RED_POINT";

    public static final String IS_PREDICT_GUIDE = "IS_PREDICT_GUIDE";

    public static final String MAIN_INFO_SUCCESS_TIME = "MAIN_INFO_SUCCESS_TIME";

    public static final String SP_SLIDE_TRAIL_COLOR = "SP_SLIDE_TRAIL_COLOR";

    public static final String BUY_SUBS_3_MONTH_PRICE2 = "BUY_SUBS_3_MONTH_PRICE2";

    public static final String IS_SHOW_FONTHELPER_SETTING_RED = "IS_SHOW_FONTHELPER_SETTING_RED";

    public static final String IS_SUGGESTION_GUIDE = "IS_SUGGESTION_GUIDE";

    public static final String INFO_SUCCESS_DETAIL = "INFO_SUCCESS_DETAIL";

    public static final String SP_SLIDE_TRAIL_COLOR_PROGRESS = "SP_SLIDE_TRAIL_COLOR_PROGRESS";

    public static final String BUY_SUBS_YEAR_PRICE2 = "BUY_SUBS_YEAR_PRICE2";

    public static final String DEFAULT_FONT = "DEFAULT_FONT";
    public static final String IS_SLIDE_GUIDE = "IS_SLIDE_GUIDE";
    public static final String APPLICATION_VERSION_CODE = "APPLICATION_VERSION_CODE";

    public static final String EMOJICON = "emojicon";

    public static final String BUY_SUBS_UNIT = "BUY_SUBS_UNIT";

    public static final String DEFAULT_FONT_2 = "DEFAULT_FONT_2";

    public static final String IS_FIRST_ONKEY = "IS_FIRST_ONKEY";
    public static final String PUSH_INFO = "PUSH_INFO";
    public static final String RECENT_EMOJIS = "recent_emojis";
    public static final String SUBS_DIALOG_IMAGE = "SUBS_DIALOG_IMAGE";
    public static final String DEFAULT_EN_FONT = "DEFAULT_EN_FONT";
    public static final String CURRENT_KZ_KEYBOARD_ROW = "CURRENT_KZ_KEYBOARD_ROW";
    public static final String BUFFER_VERSION = "BUFFER_VERSION";

    public static final String RECENT_PAGE = "recent_page";
    public static final String SUBS_DIALOG_TEXT = "SUBS_DIALOG_TEXT";
    public static final String CURRENT_GLOBAL_FONT = "CURRENT_GLOBAL_FONT";

    public static final String IS_SHOW_KZ_ROW_GUIDE = "IS_SHOW_KZ_ROW_GUIDE";

    public static final String ARABIC_DRIVE_FILE = "ARABIC_DRIVE_FILE";

    public static final String IS_USER_TAB_RECENT = "IS_USER_TAB_RECENT";
    public static final String DOWNLOAD_VIP_SKIN_LIST = "DOWNLOAD_VIP_SKIN_LIST";
    public static final String FONT_SKIN_SET = "FONT_SKIN_SET";
    public static final String SHOW_ARABIC_LAYOUT_GUIDE = "SHOW_ARABIC_LAYOUT_GUIDE";
    public static final String ENGLISH_DRIVE_FILE = "ENGLISH_DRIVE_FILE";
    public static final String EXPRESS_MKR = "expressMkr";
    public static final String ONLINE_VIP_SKIN_LIST = "ONLINE_VIP_SKIN_LIST";

    public static final String FONT_SETTING_SHOW = "FONT_SETTING_SHOW";
    public static final String IS_FONT_HELPER_OPEN = "IS_FONT_HELPER_OPEN";

    public static final String FRENCH_DRIVE_FILE = "FRENCH_DRIVE_FILE";
    public static final String VERSION = "version";

    public static final String IS_ONLINE_VIP_SKIN_LIST_REQUEST = "IS_ONLINE_VIP_SKIN_LIST_REQUEST";

    public static final String GIF_TYPE_UPDATE_TIME = "GIF_TYPE_UPDATE_TIME";
    public static final String FONT_HELPER_AR_POS = "FONT_HELPER_AR_POS";
    public static final String LATIN_DRIVE_FILE = "LATIN_DRIVE_FILE";
    /**
     * UTIL_DATA's value is lowercase with an underscore, which is another exception to the
     * name-equals-value rule.
     */
    public static final String UTIL_DATA = "util_data";

    public static final String SUBS_SHARE_CONTENT = "SUBS_SHARE_CONTENT";

    public static final String RECENT_IMAGE = "RECENT_IMAGE";

    public static final String FONT_HELPER_EN_POS = "FONT_HELPER_EN_POS";

    public static final String LAST_BACKUP_TIME = "LAST_BACKUP_TIME";

    public static final String WINDOWN_SHOW_TIME = "WINDOWN_SHOW_TIME";

    public static final String LAST_BUY_SUBS = "LAST_BUY_SUBS";

    public static final String RECENT_TENOR_SEARCH = "RECENT_TENOR_SEARCH";

    public static final String IS_FIRST_OPEN_FONT_HELPER = "IS_FIRST_OPEN_FONT_HELPER";
    public static final String IME_CONFIG_DRIVE_FILE = "IME_CONFIG_DRIVE_FILE";

    public static final String TRANSLITERATE_OPEN_TIME = "TRANSLITERATE_OPEN_TIME";

    public static final String KEY_BACKUP_SUBS_INFO = "KEY_BACKUP_SUBS_INFO";
    public static final String IS_EN_PREDICT_OPEN = "IS_EN_PREDICT_OPEN";
    public static final String FONT_HELPER_RED_POINT = "FONT_HELPER_RED_POINT";
    public static final String FORBIDDEN_DRIVE_FILE0 = "FORBIDDEN_DRIVE_FILE0";
    public static final String FONT_HELPER_OPEN_TIME = "FONT_HELPER_OPEN_TIME";

    public static final String EMOJI_COMBINE_FUNC_TOAST = "EMOJI_COMBINE_FUNC_TOAST";
    /**
     * The IS_*_PREDICT_OPEN values (EN, AR, FRENCH, PERSIAN, CYRILL, RUSSIAN, LATIN, GLOBAL) share
     * the same prefix and suffix and differ only in the middle word. The spellings are not
     * uniform, since EN and AR are abbreviated and the others are not.
     */
    public static final String IS_AR_PREDICT_OPEN = "IS_AR_PREDICT_OPEN";
    public static final String BOOM_TEXT_RED_POINT_V1 = "BOOM_TEXT_RED_POINT_V1";

    public static final String FORBIDDEN_DRIVE_FILE1 = "FORBIDDEN_DRIVE_FILE1";
    public static final String SELECTED_IME = "SELECTED_IME";

    public static final String KEY_TASK_RED_DAY = "KEY_TASK_RED_DAY";
    public static final String IS_FRENCH_PREDICT_OPEN = "IS_FRENCH_PREDICT_OPEN";

    public static final String IS_EN_TRANSLITERATE_ENABLE = "IS_EN_TRANSLITERATE_ENABLE";
    public static final String FORBIDDEN_DRIVE_FILE2 = "FORBIDDEN_DRIVE_FILE2";

    public static final String IS_BPE_OPEN = "IS_BPE_OPEN";
    public static final String EXPRESS_BOARD_MAKER_TYPE = "EXPRESS_BOARD_MAKER_TYPE";

    public static final String IS_PERSIAN_PREDICT_OPEN = "IS_PERSIAN_PREDICT_OPEN";

    public static final String IS_SHOW_FONT_HELPER_SCROLL = "IS_SHOW_FONT_HELPER_SCROLL";

    public static final String FORBIDDEN_DRIVE_FILE3 = "FORBIDDEN_DRIVE_FILE3";

    public static final String USER_DICT_COUNT_LANG = "USER_DICT_COUNT_LANG";
    public static final String IS_CYRILL_PREDICT_OPEN = "IS_CYRILL_PREDICT_OPEN";

    public static final String FONT_HELPER_EN_SELECT_POS = "FONT_HELPER_EN_SELECT_POS";

    public static final String FORBIDDEN_DRIVE_FILE4 = "FORBIDDEN_DRIVE_FILE4";

    public static final String IS_IMPORTED_SPF = "IS_IMPORTED_SPF";
    public static final String IS_RUSSIAN_PREDICT_OPEN = "IS_RUSSIAN_PREDICT_OPEN";

    public static final String FONT_HELPER_AR_SELECT_POS = "FONT_HELPER_AR_SELECT_POS";

    public static final String FORBIDDEN_DRIVE_FILE5 = "FORBIDDEN_DRIVE_FILE5";

    public static final String MINISETTING_SORT_V2 = "MINISETTING_SORT_V2";
    public static final String IS_LATIN_PREDICT_OPEN = "IS_LATIN_PREDICT_OPEN";

    public static final String IS_SHOW_BOOM_TEXT_GUIDE = "IS_SHOW_BOOM_TEXT_GUIDE";

    public static final String FORBIDDEN_DRIVE_FILE6 = "FORBIDDEN_DRIVE_FILE6";


    public static final String IS_CURSOR_ROW = "IS_CURSOR_ROW";
    public static final String IS_GLOBAL_PREDICT_OPEN = "IS_GLOBAL_PREDICT_OPEN";

    public static final String IS_SHOW_FONT_HELPER_GUIDE = "IS_SHOW_FONT_HELPER_GUIDE";

    public static final String FORBIDDEN_DRIVE_FILE7 = "FORBIDDEN_DRIVE_FILE7";

    public static final String SKIN_BACKUP_URL = "SKIN_BACKUP_URL";


    public static final String IS_FIRST_RECOGNIZED = "IS_FIRST_RECOGNIZED";

    public static final String ENTER_SKIN_HOME_TIME = "ENTER_SKIN_HOME_TIME";

    public static final String PASTE_FILE = "PASTE_FILE";

    public static final String EXPRESS_BACKUP_URL = "EXPRESS_BACKUP_URL";


    public static final String IS_REPLACE_TEXT_NEEDED = "IS_REPLACE_TEXT_NEEDED";

    public static final String ENTER_SKIN_HOME_TIME_GUIDE_SHOW = "ENTER_SKIN_HOME_TIME_GUIDE_SHOW";
    public static final String QUICK_TEXT_FILE = "QUICK_TEXT_FILE";

    public static final String EMOJI_BACKUP_URL = "EMOJI_BACKUP_URL";

    public static final String IME_VOICE_GUIDE = "IME_VOICE_GUIDE";
    public static final String EN_NUMBER_TYPE = "EN_NUMBER_TYPE";

    public static final String CUSTOM_EMOJI_FILE = "CUSTOM_EMOJI_FILE";
    public static final String EXTRA_KEY_OPEN = "EXTRA_KEY_OPEN";

    public static final String IS_TRANSLATE_OPEN_V1 = "IS_TRANSLATE_OPEN_V1";
    public static final String AR_NUMBER_TYPE = "AR_NUMBER_TYPE";
    public static final String IME_SPLASH_CODE = "IME_SPLASH_CODE";

    public static final String CURSOR_TIMEOUT = "CURSOR_TIMEOUT";
    /**
     * This is the only field that is not final. It starts as false and holds a single value shared
     * by all code loaded by the same class loader. It is not volatile, so a write on one thread is
     * only guaranteed visible to a reader on another thread through some other happens-before
     * link, such as a shared lock.
     */
    public static boolean enabled;

    public static final String IS_TRANSLATE_OPEN_V10 = "IS_TRANSLATE_OPEN_V10";
    public static final String FR_NUMBER_TYPE = "FR_NUMBER_TYPE";
    public static final String IME_SPLASH_OPEN = "IME_SPLASH_OPEN";

    public static final String IS_SHOW_ENFR = "IS_SHOW_ENFR";
    /**
     * The value does not spell the field name, so a search for the text "TOKEN_VALUE" does not
     * find this value. Code must use the constant, or its literal text, to match it.
     */
    public static final String TOKEN_VALUE = "PLACEHOLDER_KEY0";
    public static final String IS_EMOJI_SEARCH_OPEN = "IS_EMOJI_SEARCH_OPEN";

    public static final String TRANSLITERATE_NOT_CLOSE_TIME = "TRANSLITERATE_NOT_CLOSE_TIME";
    public static final String SPLASH_TOP_APK = "SPLASH_TOP_APK";
    public static final String LATIN2ARABIC_VER = "LATIN2ARABIC_VER";

    /**
     * PERSIAN_LAYOUT holds the mixed-case "PersianLayout", so an all-caps "PERSIAN_LAYOUT" does
     * not equal it.
     */
    public static final String PERSIAN_LAYOUT = "PersianLayout";

    public static final String IS_EMOJI_COMBINE_OPEN = "IS_EMOJI_COMBINE_OPEN";
    public static final String SETTING_AUTO_SUGGEST = "SETTING_AUTO_SUGGEST";
    public static final String SPLASH_BOTTOM_APK = "SPLASH_BOTTOM_APK";
    public static final String PASTE_LOCK_STRATEGY = "PASTE_LOCK_STRATEGY";
    public static final String SYMBOL_LOCK_STATUS = "SYMBOL_LOCK_STATUS";

    public static final String LAST_SUCCESS_REPLY_V1 = "LAST_SUCCESS_REPLY_V1";
    public static final String SETTING_AUTO_SPACE = "SETTING_AUTO_SPACE";
    public static final String SPLASH_TOP_URL = "SPLASH_TOP_URL";
    public static final String PASTE_LOCK_PWD = "PASTE_LOCK_PWD";
    public static final String DEFAULT_CANDIDATE_SIZE = "DEFAULT_CANDIDATE_SIZE";
    public static final String FEED_MINISETTING_RED = "FEED_MINISETTING_RED";
    public static final String SETTING_SYMBOL_SPACE_DELETE = "SETTING_SYMBOL_SPACE_DELETE";
    public static final String SPLASH_BOTTOM_URL = "SPLASH_BOTTOM_URL";
    public static final String PASTE_LOCK_USED = "PASTE_LOCK_USED";

    public static final String DEFAULT_KEYBOARD_SIZE = "DEFAULT_KEYBOARD_SIZE";
    public static final String MINI_SETTING_GOOGLE_TRANSLATE_RED = "MINI_SETTING_GOOGLE_TRANSLATE_RED";
    public static final String SETTING_PREDICTABLE = "SETTING_PREDICTABLE";
    public static final String SPLASH_TOP_PACKAGE = "SPLASH_TOP_PACKAGE";
    public static final String PASTE_LOCK_NEED_LOCK = "PASTE_LOCK_NEED_LOCK";

    public static final String DEFAULT_KEY_TEXT_PERCENT = "DEFAULT_KEY_TEXT_PERCENT";
    public static final String MINI_SETTING_SLIDE_INPUT_RED = "MINI_SETTING_SLIDE_INPUT_RED";
    public static final String INPUT_HELPER_EMAIL = "INPUT_HELPER_EMAIL";
    public static final String SPLASH_BOTTOM_PACKAGE = "SPLASH_BOTTOM_PACKAGE";

    public static final String IS_T9_TIMEOUT = "IS_T9_TIMEOUT";

    public static final String KEYBOARD_TEXT_CHANGE = "KEYBOARD_TEXT_CHANGE";
    public static final String FEED_MORE_RED = "FEED_MORE_RED";

    public static final String TRANSLATE_TYPE = "TRANSLATE_TYPE";
    public static final String GUIDE_ENTER_LONG_PRESS = "GUIDE_ENTER_LONG_PRESS";

    public static final String NOTIFICATION_PERMISSION_TIME = "NOTIFICATION_PERMISSION_TIME";

    public static final String IS_CURRENT_NIGHT_MODE_V1 = "IS_CURRENT_NIGHT_MODE_V1";
    public static final String FEED_SETTING_FRAG_RED = "FEED_SETTING_FRAG_RED";

    public static final String CANDIDATE_TRANSLATE_ORDER = "CANDIDATE_TRANSLATE_ORDER";
    public static final String GUIDE_DOUBLE_SPACE = "GUIDE_DOUBLE_SPACE";
    public static final String IS_UPLOAD_INVITE = "isUpload_invite";

    public static final String NIGHT_MODE_VALUE = "NIGHT_MODE_VALUE";
    public static final String IS_COMMIT_FEEDBACK = "IS_COMMIT_FEEDBACK";

    public static final String FLOAT_TRANSLATE_ORDER = "FLOAT_TRANSLATE_ORDER";
    public static final String IS_EMOJI_SUPPORT_SHOW = "IS_EMOJI_SUPPORT_SHOW";

    public static final String INVITER_ACCOUNT_ID = "inviter_accountId";

    public static final String SYSTEM_NIGHT_MODE_VALUE = "SYSTEM_NIGHT_MODE_VALUE";
    public static final String QUICK_TEXT_STRING = "QUICK_TEXT_STRING";

    public static final String TRANSLATE_HOST = "TRANSLATE_HOST";

    public static final String IMAGE_EDITOR = "imageEditor";
    public static final String SUBSC_ORDER_INFO = "subsc_order_info";
    public static final String IS_ADJUST_IN_SYSTEM_NIGHT = "IS_ADJUST_IN_SYSTEM_NIGHT";
    public static final String TEXT_SYMBOL_A = "\u00f4\u00ac";
    public static final String TRANSLATE_RETRY_HOST = "TRANSLATE_RETRY_HOST";

    public static final String EDITOR_TYPEFACE = "editor_typeface";
    public static final String INAPP_ORDER_INFO = "inapp_order_info";
    public static final String DEFAULT_KEYBOARD_HEIGHT_V1 = "DEFAULT_KEYBOARD_HEIGHT_V1";
    public static final String QUICK_TEXT_UPDATED = "QUICK_TEXT_UPDATED";

    public static final String TRANSLATE_RETRY_SUFFIX = "TRANSLATE_RETRY_SUFFIX";

    /**
     * GOOGLE_ANALYTICS holds camelCase text, which is another case-sensitive exception to the
     * name-equals-value rule.
     */
    public static final String GOOGLE_ANALYTICS = "GoogleAnalytics";
    public static final String INAPP_PURCHASE_TOKEN = "inapp_purchase_token";
    @Deprecated
    public static final String CURRENT_KEYBOARD_HEIGHT_V1 = "CURRENT_KEYBOARD_HEIGHT_V1";
    public static final String QUICK_TEXT_UPDATED_2 = "QUICK_TEXT_UPDATED_2";

    public static final String LAST_TRANSLATE_OPEN_REQ = "LAST_TRANSLATE_OPEN_REQ";
    public static final String KEY_DOWNLOAD_ID = "key_download_id";
    public static final String INAPP_UPLOAD_ID = "inapp_upload_id";
    public static final String CURRENT_KEYBOARD_HEIGHT_V1_CHANGED = "CURRENT_KEYBOARD_HEIGHT_V1_CHANGED";
    public static final String IS_KZ_HELP = "IS_KZ_HELP";
    public static final String IS_JOIN_KEY_GUIDE = "IS_JOIN_KEY_GUIDE";
    public static final String KEY_FILE_NAME = "key_file_name";
    public static final String INAPP_UPLOAD_STATUS = "inapp_upload_status";
    @Deprecated
    public static final String CURRENT_KEYBOARD_HEIGHT_V1_HOR = "CURRENT_KEYBOARD_HEIGHT_V1_HOR";
    public static final String IS_KZ_AUTO_CAPS = "IS_KZ_AUTO_CAPS";
    public static final String IS_TAP_TRANSLATE_ENABLE = "IS_TAP_TRANSLATE_ENABLE";
    public static final String EMOJI = "emoji";
    /**
     * The task_config_* values (interval, last_request, share_link, share_list, share_detail,
     * share_interval) all use lowercase. They share the text prefix "task_config_", so a prefix
     * test on "task_config_" matches every one of them.
     */
    public static final String TASK_CONFIG_INTERVAL = "task_config_interval";
    public static final String CURRENT_KEYBOARD_HEIGHT_V1_HOR_CHANGED = "CURRENT_KEYBOARD_HEIGHT_V1_HOR_CHANGED";
    public static final String IS_NUMBER_ROW = "IS_NUMBER_ROW";

    public static final String FLOAT_TRANSLATE_OUTPUT_V1 = "FLOAT_TRANSLATE_OUTPUT_V1";
    public static final String COMBO_SORT = "comboSort";
    public static final String TASK_CONFIG_LAST_REQUEST = "task_config_last_request";
    public static final String CUSTOM_SAVED = "custom_saved";
    public static final String IS_QUICK_TOOL_OPEN_V1 = "IS_QUICK_TOOL_OPEN_V1";
    public static final String IS_SHOW_SCORE_DIALOG = "IS_SHOW_SCORE_DIALOG";
    public static final String EMOJI_PATH = "emojiPath";
    public static final String TASK_CONFIG_SHARE_LINK = "task_config_share_link";
    public static final String IS_EXPRESSION_UPDATED = "IS_EXPRESSION_UPDATED";
    public static final String MINI_SETTING_GOOGLE_TRANSLATE_OPEN = "MINI_SETTING_GOOGLE_TRANSLATE_OPEN";
    public static final String HAS_SHOW_AUTO_CORRECT_COMMIT = "HAS_SHOW_AUTO_CORRECT_COMMIT";
    public static final String SP_COMBO_RED_POINT = "sp_combo_red_point";
    public static final String TASK_CONFIG_SHARE_LIST = "task_config_share_list";

    public static final String IS_EMOJI_TAB_CLICKED = "IS_EMOJI_TAB_CLICKED";
    public static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    /**
     * The four IS_AUTO_CORRECT_COMMIT_OPEN_ values end in AR, EN, FR and FOUR. Appending one of
     * those suffixes to "IS_AUTO_CORRECT_COMMIT_OPEN_" reproduces the matching constant, and any
     * other suffix matches none of them.
     */
    public static final String IS_AUTO_CORRECT_COMMIT_OPEN_AR = "IS_AUTO_CORRECT_COMMIT_OPEN_AR";
    public static final String COMBO_TIME = "COMBO_TIME";
    public static final String TASK_CONFIG_SHARE_DETAIL = "task_config_share_detail";

    public static final String TOAST_EXPRESSION_MANAGER_TIME = "TOAST_EXPRESSION_MANAGER_TIME";
    public static final String IS_SHOW_SHARE_WINDOW_V1 = "IS_SHOW_SHARE_WINDOW_V1";
    public static final String IS_AUTO_CORRECT_COMMIT_OPEN_EN = "IS_AUTO_CORRECT_COMMIT_OPEN_EN";
    public static final String IS_CLICK = "IS_CLICK";
    public static final String TASK_CONFIG_SHARE_INTERVAL = "task_config_share_interval";

    public static final String IS_IME_GUIDE_SHOW = "IS_IME_GUIDE_SHOW";
    public static final String SYMBOL_GUIDE_KEY = "SYMBOL_GUIDE_KEY";
    public static final String IS_AUTO_CORRECT_COMMIT_OPEN_FR = "IS_AUTO_CORRECT_COMMIT_OPEN_FR";
    public static final String IS_AUTO_SCROLL = "IS_AUTO_SCROLL";
    public static final String TASK_SHARE_LAST_REQUEST = "task_share_last_request";

    public static final String EN_NUMBER_VIEW_TYPE = "EN_NUMBER_VIEW_TYPE";
    public static final String MINI_SETTING_GUIDE_KEY = "MINI_SETTING_GUIDE_KEY";
    public static final String IS_AUTO_CORRECT_COMMIT_OPEN_FOUR = "IS_AUTO_CORRECT_COMMIT_OPEN_FOUR";
    public static final String IS_FACE_SCROLL = "IS_FACE_SCROLL";
    public static final String TASK_SHARE_LINK_URL = "task_share_link_url";

    public static final String AR_PERSIAN_NUMBER_VIEW_TYPE = "AR_PERSIAN_NUMBER_VIEW_TYPE";
    public static final String CURRENT_KEYBOARD_TYPE = "CURRENT_KEYBOARD_TYPE";
    public static final String IS_AUTO_CHECK_MAIN = "IS_AUTO_CHECK_MAIN";
    /**
     * SLIDE_SETTING is lowercase, while the other slide-related values, such as
     * SP_SLIDE_TRAIL_OPEN, are uppercase.
     */
    public static final String SLIDE_SETTING = "slide_setting";

    public static final String TASK_REQUEST_HOST = "task_request_host";
    public static final String PASTE_STRING = "PASTE_STRING";

    public static final String IS_QUICK_TOOL_GUIDE = "IS_QUICK_TOOL_GUIDE";
    public static final String IS_AUTO_CORRECT_UPDATE = "IS_AUTO_CORRECT_UPDATE";
    public static final String SP_CURRENT_VERSION_IS_SLIDE_INPUT = "SP_CURRENT_VERSION_IS_SLIDE_INPUT";
    public static final String TASK_HOST_REQUEST_INTERVAL = "task_host_request_interval";
    public static final String TEXT_SYMBOL_B = "\u00f4\u00ac";

    public static final String IS_TRANSLITERATE_OPEN = "IS_TRANSLITERATE_OPEN";
    public static final String AUTO_CORRECT_INSTALL_TIME = "AUTO_CORRECT_INSTALL_TIME";
    public static final String SP_LAST_VERSION_IS_SLIDE_INPUT = "SP_LAST_VERSION_IS_SLIDE_INPUT";
    public static final String TASK_HOST_LAST_REQUEST = "task_host_last_request";
}
