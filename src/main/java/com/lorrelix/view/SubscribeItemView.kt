/*
 * A FrameLayout that wraps a two-line subscription item; callers fill in each line's number and
 * unit text and toggle the root's selected state.
 */
package com.lorrelix.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.SubscribeItemBinding

class SubscribeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached during property initialization, so the binding fields are ready before
     * init runs.
     */
    private val binding = SubscribeItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        clearState()
    }

    private fun clearState() {

    }

    fun setLine1Number(number: String) {
        binding.line1Number.text = number
    }

    fun setLine1Unit(unit: String) {
        binding.line1Unit.text = unit
    }

    fun setLine2Number(number: String) {
        binding.line2Number.text = number
    }

    fun setLine2Unit(unit: String) {
        binding.line2Unit.text = unit
    }

    fun setRootSelected(selected: Boolean) {

        // Sets only the container's selected flag; how that looks depends on the layout's state
        // drawables.
        binding.rootContainer.isSelected = selected
    }


}
