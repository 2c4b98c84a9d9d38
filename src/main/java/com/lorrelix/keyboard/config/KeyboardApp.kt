package com.lorrelix.keyboard.config

import android.content.ContextWrapper
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils

/**
 * The keyboard module's context (the application) and its few settings: key preview and the chosen
 * keyboard layout.
 */
class KeyboardApp private constructor() : ContextWrapper(BaseApp.appContext) {

    fun isKeyPreviewEnabled(): Boolean = PrefUtils.getBoolean("key_preview", true)

    fun isKeyPreviewOn(): Boolean = isKeyPreviewEnabled()

    fun setKeyPreviewEnabled(enabled: Boolean) = PrefUtils.putBoolean("key_preview", enabled)

    var keyboardLayout: Int
        get() = PrefUtils.getInt("keyboard_layout", 0)
        set(value) = PrefUtils.putInt("keyboard_layout", value)

    fun getConfigManager(): ConfigManager = ConfigManager.getInstance()

    companion object {
        @JvmField
        val INSTANCE = KeyboardApp()

        @JvmField
        val instance = INSTANCE

        @JvmField
        val sKeyboardApp = INSTANCE

        @JvmField
        val context = INSTANCE

        fun isKeyPreviewEnabled(): Boolean = INSTANCE.isKeyPreviewEnabled()

        fun setKeyPreviewEnabled(enabled: Boolean) = INSTANCE.setKeyPreviewEnabled(enabled)
    }
}
