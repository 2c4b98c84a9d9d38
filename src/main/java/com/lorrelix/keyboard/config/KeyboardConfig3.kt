package com.lorrelix.keyboard.config

import android.view.View
import com.lorrelix.baselibrary.utils.PrefUtils
import java.lang.ref.WeakReference

/**
 * The docked keyboard's margins (left, right, bottom, in pixels), set from the height popup.
 * Panels registered here get the same side padding so they line up with the keys.
 */
class KeyboardConfig3 private constructor(
    private var left: Int,
    private var right: Int,
    private var bottom: Int,
) {
    fun getLeftMargin(): Int = left
    fun getRightMargin(): Int = right
    fun getBottomMargin(): Int = bottom
    fun getLeftPadding(): Int = left
    fun getRightPadding(): Int = right
    fun getPaddingLeft(): Int = left
    fun getPaddingRight(): Int = right

    /** How far the keys are moved right of the centre by unequal side margins. */
    fun getHorizontalOffset(): Int = (left - right) / 2

    fun setLeftMargin(value: Int) = setMargins(value, right, bottom)
    fun setRightMargin(value: Int) = setMargins(left, value, bottom)
    fun setBottomMargin(value: Int) = setMargins(left, right, value)

    fun setMargins(left: Int, right: Int, bottom: Int) {
        this.left = left
        this.right = right
        this.bottom = bottom
        if (this === INSTANCE) {
            PrefUtils.putInt("kb_margin_left", left)
            PrefUtils.putInt("kb_margin_right", right)
            PrefUtils.putInt("kb_margin_bottom", bottom)
            PrefUtils.putBoolean(if (landscape()) "kb_land_height_changed" else "kb_height_changed", true)
            views.forEach { it.get()?.let(::apply) }
        }
    }

    fun restore(saved: KeyboardConfig3) = setMargins(saved.left, saved.right, saved.bottom)

    fun isHeightChanged(): Boolean = PrefUtils.getBoolean("kb_height_changed", false)

    fun isLandHeightChanged(): Boolean = PrefUtils.getBoolean("kb_land_height_changed", false)

    /** Gives the view the keyboard's side margins as padding. */
    fun apply(view: View?) {
        view ?: return
        view.setPadding(left, view.paddingTop, right, view.paddingBottom)
    }

    companion object {
        private val views = mutableListOf<WeakReference<View>>()

        @JvmField
        val INSTANCE = KeyboardConfig3(
            PrefUtils.getInt("kb_margin_left", 0),
            PrefUtils.getInt("kb_margin_right", 0),
            PrefUtils.getInt("kb_margin_bottom", 0),
        )

        @JvmField
        val instance = INSTANCE

        /** Margins set by the user. */
        @JvmStatic
        val isCustomMode: Boolean
            get() = INSTANCE.left != 0 || INSTANCE.right != 0 || INSTANCE.bottom != 0

        /** Margins wider than the screen allows, so the layout falls back to none. */
        @JvmStatic
        val isFallbackMode: Boolean
            get() {
                val width = com.lorrelix.baseapp.BaseApp.appContext.resources.displayMetrics.widthPixels
                return INSTANCE.left + INSTANCE.right >= width
            }

        /** A copy of the current margins, for restore. */
        @JvmStatic
        fun snapshot(): KeyboardConfig3 = KeyboardConfig3(INSTANCE.left, INSTANCE.right, INSTANCE.bottom)

        @JvmStatic
        fun registerView(view: View?) {
            view ?: return
            views.add(WeakReference(view))
            INSTANCE.apply(view)
        }

        @JvmStatic
        fun registerTitle(view: View?) = registerView(view)

        @JvmStatic
        fun adjustView(view: View?) = INSTANCE.apply(view)

        private fun landscape(): Boolean =
            com.lorrelix.baseapp.BaseApp.appContext.resources.configuration.orientation ==
                android.content.res.Configuration.ORIENTATION_LANDSCAPE
    }
}
