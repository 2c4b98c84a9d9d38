/*
 * Shows a panel for choosing one of four Arabic keyboard layouts and keeps its selection marks in
 * step with the layout index stored in EnFrCorrector. bind stores the keyboard, refreshes the
 * marks, wires every row and mark to onClick and applies skin colors. A click writes the new
 * index, logs an event, refreshes the marks and notifies the keyboard. onDraw dereferences the
 * keyboard with !!, so bind must supply a non-null keyboard before a background is drawn.
 */
package com.lorrelix.softkeyboard.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ArLayoutRootBinding
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.ime.enfr.EnFrCorrector
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager

class ArLayoutView : FrameLayout, View.OnClickListener {

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        this.context = context
    }

    /**
     * This view is the root of ar_layout_root_view, so its children are bound once inflated: on
     * first use, in bind().
     */
    private val binding by lazy { ArLayoutRootBinding.bind(this) }
    /**
     * Holds the context passed to whichever constructor ran; each constructor assigns it.
     */
    private val context: Context
    /**
     * Set by bind. Each layout click notifies it, and its bkgHeight sizes the background in
     * onDraw.
     */
    private var keyboard: LorrelixSoftKeyboard? = null
    // Set once the user switches to a different layout
    private var clickedLayout = false

    /**
     * A skin color of 0 is treated as no color, so the default text colors stay. Any exception is
     * swallowed, so a theming failure still leaves the panel usable.
     */
    private fun applyTextColors() {
        try {
            SkinManager.setDefaultBackground(this, false)
            val color = SkinManager.getColor("color_mini_setting_text", 0)
            if (color != 0) {
                binding.title.setTextColor(color)
                binding.frDes.setTextColor(color)
                binding.enDes.setTextColor(color)
                binding.googleLayoutDes.setTextColor(color)
                binding.samDes.setTextColor(color)
            }
        } catch (e: Exception) {
        }
    }

    private fun updateLayoutSelection() {
        // Each mark is visible only when the stored index matches it: 0 normal, 1 10-key, 2
        // google, 3 samsung. An index outside 0..3 hides all four marks.
        binding.arabic10LayoutSelect.visibility =  if (EnFrCorrector.getInstance().getArLayout() == 1) View.VISIBLE else View.GONE
        binding.norLayoutSelect.visibility =  if (EnFrCorrector.getInstance().getArLayout() == 0) View.VISIBLE else View.GONE
        binding.googleLayoutSel.visibility =  if (EnFrCorrector.getInstance().getArLayout() == 2) View.VISIBLE else View.GONE
        binding.samLayoutSel.visibility =  if (EnFrCorrector.getInstance().getArLayout() == 3) View.VISIBLE else View.GONE
    }

    /**
     * Both the row and its mark get the listener, so a tap on either one reaches onClick.
     */
    fun bind(root: View, keyboard: LorrelixSoftKeyboard?) {
        this.keyboard = keyboard
        updateLayoutSelection()
        binding.norLayoutSelect.setOnClickListener(this)
        binding.arabic10LayoutSelect
            .setOnClickListener(this)
        binding.norLayout.setOnClickListener(this)
        binding.arabic10Layout.setOnClickListener(this)
        binding.googleLayout.setOnClickListener(this)
        binding.googleLayoutSel.setOnClickListener(this)
        binding.samLayout.setOnClickListener(this)
        binding.samLayoutSel.setOnClickListener(this)
        applyTextColors()
    }

    /**
     * Each id pair maps to one index, which is written only when it differs from the stored one.
     * The event is sent on every tap. Example: with index 1 stored, tapping normal writes 0, sets
     * clickedLayout, logs "normal", shows the normal mark and passes true. Tapping normal again
     * writes nothing but still passes true, because clickedLayout is never reset.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nor_layout, R.id.nor_layout_select -> {
                if (EnFrCorrector.getInstance().getArLayout() != 0) {
                    clickedLayout = true
                    EnFrCorrector.getInstance().setArLayout(0)
                }
                EventTracker(BaseApp.appContext).setEvent("ArLayout")
                    .addParam("click", "normal").send()
                updateLayoutSelection()
                keyboard?.onArLayoutChanged(clickedLayout)
            }
            R.id.arabic_10_layout, R.id.arabic_10_layout_select -> {
                if (EnFrCorrector.getInstance().getArLayout() != 1) {
                    clickedLayout = true
                    EnFrCorrector.getInstance().setArLayout(1)
                }
                EventTracker(BaseApp.appContext).setEvent("ArLayout")
                    .addParam("click", "10key").send()
                updateLayoutSelection()
                keyboard?.onArLayoutChanged(clickedLayout)
            }
            R.id.google_layout, R.id.google_layout_sel -> {
                if (EnFrCorrector.getInstance().getArLayout() != 2) {
                    clickedLayout = true
                    EnFrCorrector.getInstance().setArLayout(2)
                }
                EventTracker(BaseApp.appContext).setEvent("ArLayout")
                    .addParam("click", "google").send()
                updateLayoutSelection()
                keyboard?.onArLayoutChanged(clickedLayout)
            }
            R.id.sam_layout, R.id.sam_layout_sel -> {
                if (EnFrCorrector.getInstance().getArLayout() != 3) {
                    clickedLayout = true
                    EnFrCorrector.getInstance().setArLayout(3)
                }
                EventTracker(BaseApp.appContext).setEvent("ArLayout")
                    .addParam("click", "samsung").send()
                updateLayoutSelection()
                keyboard?.onArLayoutChanged(clickedLayout)
            }
            else -> { }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The bounds run from -candidateHeight to bkgHeight - candidateHeight, so their height
        // equals bkgHeight. Example: with candidate 40px and bkgHeight 300, the top is -40 and the
        // bottom is 260.
        val candidateHeight = resources.getDimension(R.dimen.candidate_height)
        val background = this.background
        if (background != null) {
            // Extend the background up over the candidate bar
            background.setBounds(
                0,
                (-candidateHeight).toInt(),
                this@ArLayoutView.width,
                (keyboard!!.bkgHeight - candidateHeight).toInt()
            )
            background.draw(canvas)
        }
        super.onDraw(canvas)
    }
}
