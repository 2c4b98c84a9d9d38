package ime.arabickeyboard

import com.lorrelix.baselibrary.utils.PrefUtils

/** Keyboard options of the Arabic keyboard: the dotless layout, double-space period, global keyboards. */
object KeyboardSettings {
    @JvmStatic
    fun isArabicNoDotOn(): Boolean = PrefUtils.getBoolean("arabic_no_dot_on", false)

    @JvmStatic
    fun setArabicNoDotOn(on: Boolean) = PrefUtils.putBoolean("arabic_no_dot_on", on)

    /** Two spaces in a row put out ". ". */
    @JvmStatic
    fun isDoubleSpaceOn(): Boolean = PrefUtils.getBoolean("double_space_on", true)

    @JvmStatic
    fun isGlobalKeyboardEnabled(): Boolean = PrefUtils.getBoolean("global_keyboard_enabled", true)

    /** The ime type of the keyboard shown now, 0 before the service shows one. */
    @JvmStatic
    var keyboardType: Int = 0

    /** Whether a keyboard shows its hand (handwriting) layout, whose back key (-16) gets its hint. */
    @JvmStatic
    fun isHandwriting(): Boolean = com.lorrelix.keyboard.config.ConfigManager.getInstance().configs.any { it.isHandMode }
}
