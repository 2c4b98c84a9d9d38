package com.lorrelix.hand

import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.keyboard.config.KeyboardConfig

/**
 * The handwriting keyboard's settings: whether it is offered among the keyboards, the size of its
 * writing area (its key width in percent), and its default ink colour.
 */
object HandWriteConfig {
    private var widthPercent: Int = PrefUtils.getInt("hand_write_width", 20)

    /** Offers the handwriting keyboard when handwriting is on. */
    fun addHandWriteConfigs(configs: MutableList<KeyboardConfig>) {
        if (PrefUtils.getBoolean("handwriting_on", false)) {
            configs.add(KeyboardConfig.newBuilder().setName("handwrite").setDisplayName("Handwriting").build())
        }
    }

    fun updateConfig(widthPercent: Int) {
        this.widthPercent = widthPercent
        PrefUtils.putInt("hand_write_width", widthPercent)
    }

    fun getWidthPercent(): Int = widthPercent

    /** Reads the settings again after the keyboard settings changed. */
    @JvmStatic
    fun refresh() {
        widthPercent = PrefUtils.getInt("hand_write_width", 20)
    }

    @JvmStatic
    fun defaultPaintColor(): Int = 0xFF1790F3.toInt()
}
