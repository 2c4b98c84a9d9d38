package com.lorrelix.api.model

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R

/**
 * One button of the candidate toolbar, as ToolbarSetting stores it: its two-digit type and
 * whether it is shown. The type gives the button's view id, icon and name. The settings button
 * (12) is fixed: it opens the mini-settings grid, so it can't be turned off or on.
 */
class ToolbarInfo(val type: Int, var enable: Boolean = true) {

    val id: Int
        get() = when (type) {
            11 -> R.id.collapse
            12 -> R.id.setting
            13 -> R.id.emoji
            14 -> R.id.gif
            15 -> R.id.transliterate
            16 -> R.id.candidate_paste
            17 -> R.id.font_helper_icon
            else -> R.id.calculate
        }

    val icon: Int
        get() = when (type) {
            11 -> R.drawable.ic_collapse
            12 -> R.drawable.keyboard_setting
            13 -> R.drawable.ic_emoji
            14 -> R.drawable.ic_gif
            15 -> R.drawable.ic_transliterate
            16 -> R.drawable.candidate_paste
            17 -> R.drawable.ic_font_helper
            else -> R.drawable.ic_cal
        }

    val name: String
        get() = BaseApp.appContext.getString(
            when (type) {
                11 -> R.string.toolbar_collapse
                12 -> R.string.toolbar_setting
                13 -> R.string.toolbar_emoji
                14 -> R.string.toolbar_gif
                15 -> R.string.toolbar_translate
                16 -> R.string.toolbar_paste
                17 -> R.string.toolbar_font_helper
                else -> R.string.calculator
            }
        )

    val fix: Boolean
        get() = type == 12
}
