/*
 * Static helpers for an Arabic-first soft keyboard. They build the ordered keyboard configuration
 * list from preferences and the Arabic layout type. They translate between input codes, language
 * button ids, keyboard names, layout names and labels. They also swap the delete and enter icons
 * for mirrored Arabic variants. updateForEditor records in shared static state whether the editor
 * needs a plain enter key, and applyIcon reads that state. Unknown codes fall back to the Arabic
 * code 13 or to GlobalLangHelper.
 */
package ime.arabickeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lantarex.ime.InputManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.hand.HandWriteConfig;
import com.lorrelix.ime.enfr.EnFrManager;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.skin.KeyInfo;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.StateDrawableSpec;
import com.lorrelix.softkeyboard.view.KeyboardDisplaySettings;
import com.lorrelix.view.common.ButtonView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArabicKeyboardHelper {

    /**
     * Set from isEnterKeyNeeded in updateForEditor, and holds the result for the most recent
     * editor. applyIcon only replaces the enter icon while this is true.
     */
    private static boolean enterKeyIsAction = false;

    /**
     * 刷新阿语键盘右下角的箭头符号，因为在阿语情况下需要变换
     */
    public static void refreshArabicIcons(FunctionKeyboard keyboardView) {
        String name = keyboardView.getName();
        // Only these three keyboards get the mirrored icons; any other name leaves the view
        // untouched. needChangeIcon is therefore true at every applyIcon call below, which lets
        // applyIcon use skin images.
        boolean needChangeIcon = "arabic".equals(name)
                || "number_arabic".equals(name)
                || "symbolA".equals(name);
        if (needChangeIcon) {
            if (SkinManager.hasKeyInfoMap()) {
                //删除键
                Map<String, KeyInfo> map = SkinManager.getKeyInfoMap();
                // Key info is looked up for this keyboard as name plus "-5" and for all keyboards
                // as "-5". When neither entry exists, applyIcon picks the icon.
                KeyInfo backSpaceInfo = map.get(name + "-5");
                if (backSpaceInfo == null && map.get("-5") == null) {
                    applyIcon(keyboardView, "ic_key_delete_arabic.png", needChangeIcon);
                } else if (backSpaceInfo == null || TextUtils.isEmpty(backSpaceInfo.getForeIconName())) {
                    try {

                        keyboardView.setDeleteDrawable(
                                SkinManager.getDrawable(BaseApp.appContext, "ic_key_delete_arabic.png", 0)
                        );
                    } catch (Exception e) {
                        // Any exception from the skin lookup lands here, not only a missing image.
                        applyIcon(keyboardView, "ic_key_delete_arabic.png", needChangeIcon);
                    }
                }
                //回车键
                try {

                    // Unlike applyIcon, this skin path sets the enter icon without checking
                    // enterKeyIsAction.
                    keyboardView.setDefaultEnterDrawable(
                            SkinManager.getDrawable(BaseApp.appContext, "ic_key_enter_arabic.png", 0)
                    );
                } catch (Exception e) {
                    applyIcon(keyboardView, "ic_key_enter_arabic.png", needChangeIcon);
                }

            } else {
                // With no key info map, both icons go through applyIcon.
                applyIcon(keyboardView, "ic_key_delete_arabic.png", needChangeIcon);
                applyIcon(keyboardView, "ic_key_enter_arabic.png", needChangeIcon);
            }
        }
    }

    /**
     * 数字键盘宽度占屏幕宽度的比例，屏幕两侧各减去一个 d_2 的间距
     */
    private static float computeKeyWidthRatio(Context context) {
        // Example: widthPixels 1080 and d_2 at 4 px give (1080 - 8) * 0.8305084611519562 / 1080,
        // about 0.8244. The dimension is truncated to int before it is subtracted.
        int dp2 = (int) DimenUtils.getDimension(R.dimen.d_2);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float resultWidth = (float) ((width - dp2 - dp2) * 0.8305084611519562 / width);
        return resultWidth;
    }

    public static void applyIconByName(FunctionKeyboard keyboardView, String name) {
        // Passing false means that when the skin has this image, nothing is set; only the mirrored
        // fallback path can change the icon.
        applyIcon(keyboardView, name, false);
    }

    /**
     * 右下角箭头切换并取对应资源
     */
    public static void applyIcon(
            FunctionKeyboard keyboardView, String name, boolean allowUseDefaultImage) {
        // When the skin ships the Arabic image itself, it is applied only if allowed, with a
        // bundled drawable as fallback. The method then returns, so the mirrored fallback below
        // never runs.
        if (SkinManager.hasImage(BaseApp.appContext, name)) {
            if (allowUseDefaultImage) {
                if ("ic_key_enter_arabic.png".equals(name) && enterKeyIsAction) {
                    Drawable drawable = SkinManager.getDrawable(BaseApp.appContext, name, R.drawable.sym_keyboard_return);
                    if (drawable != null) {
                        keyboardView.setDefaultEnterDrawable(drawable);
                    }
                }
                if ("ic_key_delete_arabic.png".equals(name)) {
                    Drawable drawable = SkinManager.getDrawable(BaseApp.appContext, name,R.drawable.sym_keyboard_delete_after);
                    if (drawable != null) {
                        keyboardView.setDeleteDrawable(drawable);
                    }

                }
            }
            return;
        }
        // Without a skin image, the delete icon is built by mirroring the regular backspace image
        // left to right.
        if ("ic_key_delete_arabic.png".equals(name)) {
            Drawable drawable;
            // In redesign mode, the mirrored drawable is tinted with the current skin's key text
            // color. Otherwise the raw skin bitmap is flipped and left untinted.
            if (SkinManager.reDesignActive) {
                //用按键文字颜色着色
                drawable = mirrorDrawable(SkinManager.getDrawable(BaseApp.appContext,"ic_key_backspace.png" , R.drawable.sym_keyboard_delete_before));
                if (drawable != null) {
                    drawable = SkinManager.tintDrawable(drawable, SkinManager.getCurrentSkin().getKeyTextColor());
                }
            } else {
                drawable = flipBitmapDrawable(SkinManager.getBitmap(BaseApp.appContext, "ic_key_backspace.png"));
            }

            if (drawable != null) {
                keyboardView.setDeleteDrawable(drawable);
            }

        }

        // The enter icon is only rebuilt while enterKeyIsAction is true. A name that matches
        // neither icon changes nothing.
        if ("ic_key_enter_arabic.png".equals(name) && enterKeyIsAction) {
            Drawable drawable;
            if (SkinManager.reDesignActive) {
                drawable = mirrorDrawable(SkinManager.getDrawable(BaseApp.appContext,"ic_key_enter.png" , R.drawable.sym_keyboard_return));
                if (drawable != null) {
                    drawable = SkinManager.tintDrawable(drawable, SkinManager.getCurrentSkin().getKeyTextColor());
                }
            } else {
                drawable = flipBitmapDrawable(SkinManager.getBitmap(BaseApp.appContext, "ic_key_enter.png"));
            }
            if (drawable != null) {
                keyboardView.setDefaultEnterDrawable(drawable);
            }
        }
    }

    /**
     * A null bitmap gives null. preScale(-1, 1) mirrors left to right, and createBitmap copies the
     * full area with filtering. Any failure is reported to Crashlytics and yields null.
     */
    public static Drawable flipBitmapDrawable(Bitmap bitmap) {
        if (bitmap == null) return null;
        Drawable drawable = null;
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(-1f, 1f);
            Bitmap matBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            drawable = new BitmapDrawable(BaseApp.appContext.getResources(), matBitmap);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return drawable;
    }

    /**
     * Returns null when the drawable is null or is not a BitmapDrawable, because the cast or the
     * getBitmap call throws and the exception is swallowed.
     */
    public static Drawable mirrorDrawable(Drawable drawable) {
        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return flipBitmapDrawable(bitmap);
        } catch (Exception e) {
            //convert failed
        }
        return null;
    }

    public static int getArabicKeyboardHeight() {
        return 166;
    }

    /**
     * Configs are added in a fixed order: the Arabic layout, English or French, number, symbolA,
     * symbolB, number_arabic and symbolANormal. Next come the current global config and its group.
     * Finally the handwriting helper receives the list.
     */
    public static List<KeyboardConfig> buildKeyboardConfigs(Context context) {
        // The IS_NUMBER_ROW preference selects the with-row layout family for both the Arabic and
        // the Latin keyboards.
        boolean isNumberRowArabic = PrefUtils.getBoolean(context, "IS_NUMBER_ROW", false);
        List<KeyboardConfig> configs = new ArrayList<>();
        // The layout type picks one of five Arabic layouts, 0 through 4. Any other value adds no
        // Arabic config, but the rest of the list is still built.
        int arTransMode = EnFrCorrector.getInstance().getArabicLayoutType();

        float resultWidth = computeKeyWidthRatio(context);


        if (isNumberRowArabic) {
            if (arTransMode == 0) {
                // With a number row, modes 0 and 1 choose an _ar layout variant when Arabic
                // numerals are on. Modes 2 to 4 keep one layout and pass enSwitchText 8 or 4
                // instead.
                if (KeyboardDisplaySettings.getInstance().isArabicNumerals()) {
                    configs.add(
                            KeyboardConfig.builder()
                                    .name(getArabicName())
                                    .xml(R.xml.keyboard_arabic_with_row_ar)
                                    .extraXml(20, R.xml.keyboard_english_hand_num)
                                    .build());
                } else {
                    configs.add(
                            KeyboardConfig.builder()
                                    .name(getArabicName())
                                    .xml(R.xml.keyboard_arabic_with_row)
                                    .extraXml(20, R.xml.keyboard_english_hand_num)
                                    .build());
                }
            } else if (arTransMode == 1) {
                if (KeyboardDisplaySettings.getInstance().isArabicNumerals()) {
                    configs.add(
                            KeyboardConfig.builder()
                                    .name(getArabicName())
                                    .xml(R.xml.keyboard_arabic_10_with_row_ar)
                                    .extraXml(20, R.xml.keyboard_english_hand_num)
                                    .build());
                } else {
                    configs.add(
                            KeyboardConfig.builder()
                                    .name(getArabicName())
                                    .xml(R.xml.keyboard_arabic_10_with_row)
                                    .extraXml(20, R.xml.keyboard_english_hand_num)
                                    .build());
                }
            } else if (arTransMode == 3) {
                int enSwitchTextResId;
                if (KeyboardDisplaySettings.getInstance().isArabicNumerals()) {
                    enSwitchTextResId = 8;
                } else {
                    enSwitchTextResId = 4;
                }
                configs.add(
                        KeyboardConfig.builder()
                                .name(getArabicName())
                                .xml(R.xml.keyboard_arabic_11)
                                .extraXml(20, R.xml.keyboard_english_hand_num)
                                .enSwitchText(enSwitchTextResId)
                                .build());
            } else if (arTransMode == 2) {
                int enSwitchTextResId;
                if (KeyboardDisplaySettings.getInstance().isArabicNumerals()) {
                    enSwitchTextResId = 8;
                } else {
                    enSwitchTextResId = 4;
                }
                // Only the dual layout, mode 2, sets layoutMode(2), and it does so in both
                // branches.
                configs.add(
                        KeyboardConfig.builder()
                                .name(getArabicName())
                                .xml(R.xml.keyboard_arabic_dual)
                                .extraXml(20, R.xml.keyboard_english_hand_num)
                                .enSwitchText(enSwitchTextResId)
                                .layoutMode(2)
                                .build());
            } else if (arTransMode == 4) {
                int enSwitchTextResId;
                if (KeyboardDisplaySettings.getInstance().isArabicNumerals()) {
                    enSwitchTextResId = 8;
                } else {
                    enSwitchTextResId = 4;
                }
                configs.add(
                        KeyboardConfig.builder()
                                .name(getArabicName())
                                .xml(R.xml.keyboard_arabic_no_dot)
                                .extraXml(20, R.xml.keyboard_english_hand_num)
                                .enSwitchText(enSwitchTextResId)
                                .build());
            }
            if (EnFrManager.getInstance().isFrenchEnabled()) {
                //启动法语后英语键盘布局自动切换为法语布局
                configs.add(
                        KeyboardConfig.builder()
                                .name("french")
                                .alias("english")
                                .xml(R.xml.keyboard_french_with_row)
                                .build());
            } else {
                configs.add(
                        KeyboardConfig.builder()
                                .name("english")
                                .xml(R.xml.keyboard_english_with_row)
                                .build());
            }
        } else {
            // Without a number row, no enSwitchText is set and the Arabic numerals setting is not
            // consulted.
            if (arTransMode == 0) {
                configs.add(
                        KeyboardConfig.builder().name(getArabicName()).xml(R.xml.keyboard_arabic)
                                .extraXml(20, R.xml.keyboard_english_hand)
                                .build());
            } else if (arTransMode == 3) {
                configs.add(
                        KeyboardConfig.builder()
                                .name(getArabicName())
                                .xml(R.xml.keyboard_arabic_11)
                                .extraXml(20, R.xml.keyboard_english_hand)
                                .build());
            } else if (arTransMode == 1) {
                configs.add(
                        KeyboardConfig.builder()
                                .name(getArabicName())
                                .xml(R.xml.keyboard_arabic_10)
                                .extraXml(20, R.xml.keyboard_english_hand)
                                .build());
            } else if (arTransMode == 2) {
                configs.add(
                        KeyboardConfig.builder().name(getArabicName())
                                .xml(R.xml.keyboard_arabic_dual)
                                .extraXml(20, R.xml.keyboard_english_hand)
                                .layoutMode(2)
                                .build());
            } else if (arTransMode == 4) {
                configs.add(
                        KeyboardConfig.builder().name(getArabicName())
                                .xml(R.xml.keyboard_arabic_no_dot)
                                .extraXml(20, R.xml.keyboard_english_hand)
                                .build());
            }
            if (EnFrManager.getInstance().isFrenchEnabled()) {
                configs.add(
                        KeyboardConfig.builder()
                                .name("french")
                                .alias("english")
                                .xml(R.xml.keyboard_french)
                                .build());
            } else {
                configs.add(
                        KeyboardConfig.builder().name("english").xml(R.xml.keyboard_english).build());
            }
        }
        // Both numeric keyboards take the width ratio computed above; the symbol keyboards get no
        // ratio.
        configs.add(
                KeyboardConfig.builder().name("number")
                        .number(true)
                        .xml(R.xml.keyboard_number)
                        .widthRatio(resultWidth)
                        .build());
        configs.add(
                KeyboardConfig.builder().name("symbolA").symbol(true)
                        .xml(R.xml.keyboard_symbol_type_a)
                        .build());
        configs.add(
                KeyboardConfig.builder().name("symbolB").symbol(true)
                        .xml(R.xml.keyboard_symbol_type_b)
                        .build());
        configs.add(
                KeyboardConfig.builder().name("number_arabic")
                        .number(true)
                        .xml(R.xml.keyboard_number_o)
                        .widthRatio(resultWidth)
                        .build());
        configs.add(
                KeyboardConfig.builder().name("symbolANormal")
                        .symbol(true)
                        .xml(R.xml.keyboard_symbol_type_a_normal)
                        .build());

        //Global layout config
        GlobalLangHelper.INSTANCE.rebuildConfigs(isNumberRowArabic);
        // rebuildConfigs runs first so that getCurrentConfig reflects the number-row choice. The
        // current global config is added only when its name is non-empty. Its group is looked up
        // by that name either way and appended when present.
        KeyboardConfig globalConfig = GlobalLangHelper.INSTANCE.getCurrentConfig();
        if (!TextUtils.isEmpty(globalConfig.getName()))
            configs.add(globalConfig);
        List<KeyboardConfig> globalExtra = GlobalLangHelper.INSTANCE.getConfigGroups().get(globalConfig.getName());
        if (globalExtra != null) {
            configs.addAll(globalExtra);
        }
        // Runs after every other config has been added, so the handwriting helper sees the
        // complete list.
        HandWriteConfig.INSTANCE.addHandWriteConfigs(configs);
        return configs;
    }

    // 输入法代码：2 英语，13 阿语，15 法语
    public static int getArabicImeCode() {
        return 13;
    }

    public static String getArabicName() {
        return "arabic";
    }


    /**
     * Example: language_1 yields 15 when French is enabled, else 2; language_2 yields 13.
     * language_global takes the global config's code and is checked after the switch. An unknown
     * button, or a global code of -1, falls back to 13.
     */
    public static int imeCodeForLanguageButton(int buttonId) {
        int targetCode = -1;

        switch (buttonId) {
            case R.id.language_1:
                targetCode = (EnFrManager.getInstance().isFrenchEnabled()) ? 15 : 2;
                break;
            case R.id.language_2:
                targetCode = 13;
                break;
        }

        if (buttonId == R.id.language_global) {
            targetCode = GlobalLangHelper.INSTANCE.getCurrentConfig().getImeCode();
        }
        if (targetCode == -1) {
            targetCode = getArabicImeCode();
        }

        return targetCode;
    }

    /**
     * Codes 2, 13 and 15 map directly. Other codes ask GlobalLangHelper by type, and a null or
     * empty answer falls back to "arabic".
     */
    public static String getKeyboardNameForCode(int targetCode) {
        String targetKeyboard;

        switch (targetCode) {
            case 2:
                targetKeyboard = "english";
                break;
            case 13:
                targetKeyboard = "arabic";
                break;
            case 15:
                targetKeyboard = "french";
                break;
            default:
                targetKeyboard = null;
        }

        if (targetKeyboard == null) {
            targetKeyboard = GlobalLangHelper.INSTANCE.findNameByType(targetCode);
        }

        if (TextUtils.isEmpty(targetKeyboard)) {
            targetKeyboard = getArabicName();
        }

        return targetKeyboard;
    }

    /**
     * Only codes 2, 13 and 15 have labels; every other code, global ones included, gets an empty
     * string.
     */
    public static String getLanguageLabel(int imeCode) {
        String label;

        switch (imeCode) {
            case 2:
                label = DimenUtils.getString(R.string.english_keyboard);
                break;
            case 13:
                label = DimenUtils.getString(R.string.arabic_keyboard);
                break;
            case 15:
                label = DimenUtils.getString(R.string.french_keyboard);
                break;
            default:
                label = "";
                break;
        }

        return label;
    }

    /**
     * 根据输入法代码返回对应的语言按钮 id
     */
    public static int getLanguageButtonId(int imeCode) {
        // The global check comes first, so a code that GlobalLangHelper counts as global returns
        // language_global even if it is 2, 13 or 15. Codes that match nothing return 0.
        if (GlobalLangHelper.INSTANCE.isGlobalIme(imeCode)) {
            return R.id.language_global;
        }
        switch (imeCode) {
            case 2:
            case 15:
                return R.id.language_1;
            case 13:
                return R.id.language_2;
        }
        return 0;
    }

    public static int getArabicButtonId() {
        return R.id.language_2;
    }

    /**
     * The cycle: 2 goes to 13, 15 goes to 13, and 13 goes to 15 when French is enabled, else to 2.
     * With French on, Arabic and French therefore alternate once English is left. Any other code
     * goes to 13.
     */
    public static int getNextImeCode(int imeCode, boolean forward) {
        int targetImeCode = -1;

        switch (imeCode) {
            case 2:
                targetImeCode = 13;
                break;
            case 13:
                targetImeCode = (EnFrManager.getInstance().isFrenchEnabled()) ? 15 : 2;
                break;
            case 15:
                targetImeCode = 13;
                break;
        }

        if (targetImeCode == -1) {
            targetImeCode = getArabicImeCode();
        }

        return targetImeCode;
    }

    /**
     * Codes 0 and 13 share the Arabic layout, named arabicNodot when the no-dot setting is on; 6
     * and 29 both give russian. Unlisted codes take the current global config's layout name.
     */
    public static String getLayoutNameForCode(int imeCode) {
        String layoutName;

        switch (imeCode) {
            case 0:
            case 13:
                layoutName = (EnFrCorrector.getInstance().isArabicNoDot()) ? "arabicNodot" : "arabic";
                break;
            case 2:
                layoutName = "english";
                break;
            case 3:
                layoutName = "latin";
                break;
            case 6:
            case 29:
                layoutName = "russian";
                break;
            case 7:
                layoutName = "uzbek";
                break;
            case 8:
                layoutName = "persianios";
                break;
            case 10:
                layoutName = "turkmen";
                break;
            case 11:
                layoutName = "indonesia";
                break;
            case 14:
                layoutName = "kzlatin2";
                break;
            case 15:
                layoutName = "french";
                break;
            default:
                layoutName = "";
        }

        if (TextUtils.isEmpty(layoutName)) {
            layoutName = GlobalLangHelper.INSTANCE.getCurrentConfig().getLayoutName();
        }

        return layoutName;
    }

    public static boolean isArabicEnabled() {
        return true;
    }

    public static boolean isConfigEnabled(KeyboardConfig config) {
        return isEnabledFor(config, true);
    }

    /**
     * Checks run in order: an always-enabled config returns true. A global config follows
     * globalPredictEnabled, and the config named arabic follows arPredictEnabled. Every other
     * config, French and symbol keyboards included, follows enPredictEnabled.
     */
    public static boolean isEnabledFor(KeyboardConfig config, boolean configChecked) {
        String configName = config.getName();

        if (config.isAlwaysEnabled()) {
            return true;
        } else if (config.isGlobal()) {
            return InputManager.globalPredictEnabled;
        } else if ("arabic".equals(configName)) {
            return InputManager.arPredictEnabled;
        } else {
            return InputManager.enPredictEnabled;
        }
    }

    /**
     * 检查是否需要explicit enter键
     */
    public static boolean isEnterKeyNeeded(EditorInfo editorInfo) {
        // A null EditorInfo counts as needing the enter key, and so does any exception during the
        // check.
        if (editorInfo == null) {
            return true;
        }

        try {
            // The mask keeps IME_FLAG_NO_ENTER_ACTION, so a field with that flag never equals an
            // action constant and falls to true. For example, IME_ACTION_SEND plus the flag yields
            // 0x40000004, not 4. For send, next, done and search, the enter key is needed only
            // when the skin lacks the matching action image.
            int imeAction = editorInfo.imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);

            if (imeAction == EditorInfo.IME_ACTION_SEND) {
                return !SkinManager.hasImage(BaseApp.appContext, "ic_key_send.png");
            } else if (imeAction == EditorInfo.IME_ACTION_NEXT) {
                return !SkinManager.hasImage(BaseApp.appContext, "ic_key_next.png");
            } else if (imeAction == EditorInfo.IME_ACTION_DONE) {
                return !SkinManager.hasImage(BaseApp.appContext, "ic_key_done.png");
            } else if (imeAction == EditorInfo.IME_ACTION_SEARCH) {
                return !SkinManager.hasImage(BaseApp.appContext, "ic_key_search.png");
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public static void setupLanguageButtons(
            Context context,
            ButtonView englishButton,
            ButtonView arabicButton,
            ButtonView emojiButton,
            ButtonView clipboardButton) {
        // An empty state array matches any state, so the unselected spec is passed after the
        // selected one as the fallback. Each spec pairs a skin image name with a bundled drawable.
        englishButton.setStateDrawable(SkinManager.buildStateListDrawable(
                context,
                new StateDrawableSpec<>(new int[]{android.R.attr.state_selected}, "ic_english_selected.png", R.drawable.ic_english_selected),
                new StateDrawableSpec<>(new int[0], "ic_english.png", R.drawable.ic_english)
        ));

        arabicButton.setStateDrawable(SkinManager.buildStateListDrawable(
                context,
                new StateDrawableSpec<>(new int[]{android.R.attr.state_selected}, "ic_arabic_selected.png", R.drawable.ic_arabic_selected),
                new StateDrawableSpec<>(new int[0], "ic_arabic.png", R.drawable.ic_arabic)
        ));

        // INVISIBLE hides the emoji and clipboard buttons while keeping their layout space.
        emojiButton.setButtonVisibility(View.INVISIBLE);
        clipboardButton.setButtonVisibility(View.INVISIBLE);
    }

    public static void updateForEditor(FunctionKeyboard keyboardView, EditorInfo info) {
        // The flag must be set before the refresh, since applyIcon reads it to decide whether the
        // enter icon changes.
        enterKeyIsAction = isEnterKeyNeeded(info);
        refreshArabicIcons(keyboardView);
    }
}
