package com.lorrelix.keyboard

import com.lorrelix.baselibrary.utils.PrefUtils

/** Key timing and voice input options. */
object KeyboardFeatures {
    /** Milliseconds a key must be held for its long press, 200..1000. */
    var longPressTimeout: Int
        get() = PrefUtils.getInt("long_press_timeout", 450)
        set(value) = PrefUtils.putInt("long_press_timeout", value)

    /** The long-press delay as a report value in seconds. */
    val pressDelay: String
        get() = (longPressTimeout / 1000f).toString()

    /** 1 when voice typing is on, 0 when off. */
    val voiceTyping: Int
        get() = if (isVoiceSettingOn()) 1 else 0

    @JvmStatic
    fun isVoiceSettingOn(): Boolean = PrefUtils.getBoolean("voice_setting_on", false)

    @JvmStatic
    fun setVoiceSettingOn(on: Boolean) = PrefUtils.putBoolean("voice_setting_on", on)
}
