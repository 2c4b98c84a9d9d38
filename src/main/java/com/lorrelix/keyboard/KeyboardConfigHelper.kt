package com.lorrelix.keyboard

import android.content.Context
import android.content.res.Configuration
import com.lorrelix.keyboard.config.KeyboardConfig4
import com.lorrelix.keyboard.config.KeyboardSizeConfig
import com.lorrelix.keyboard.floating.FloatingKeyboard

/** The device configuration the keyboard lays out for, and the text size that follows the key height. */
object KeyboardConfigHelper {
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        private set
    var screenWidth: Int = 0
        private set
    var density: Float = 1f
        private set

    fun updateConfiguration(configuration: Configuration, context: Context) {
        orientation = configuration.orientation
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        density = metrics.density
    }

    /** Letters take 45% of the key height, word labels 30%. */
    fun calculateTextSize(keyHeight: Int, isLabel: Boolean): Int =
        (keyHeight * (if (isLabel) 0.30f else 0.45f)).toInt()

    /** The layout facts for a feedback report. */
    fun appendInfo(sb: StringBuilder) {
        sb.append("orientation:").append(orientation).append('\n')
            .append("screenWidth:").append(screenWidth).append('\n')
            .append("density:").append(density).append('\n')
            .append("floating:").append(FloatingKeyboard.getFloatingState()).append('\n')
            .append("oneHand:").append(KeyboardConfig4.getInstance().getCurrent()).append('\n')
            .append("scale:").append(KeyboardSizeConfig.INSTANCE.scale).append('\n')
    }
}
