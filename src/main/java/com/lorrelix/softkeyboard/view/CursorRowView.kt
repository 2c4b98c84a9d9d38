/*
 * Provides a settings row whose switch turns the keyboard's cursor row on or off. The switch
 * starts from KeyboardConfig2, and a changed choice is applied only when the view detaches,
 * through applyKeyboardChanges. The back button plays a click, removes the cursor row and calls
 * applyLanguageSwitch. mKeyboard is assigned by the owner after construction; while it is null,
 * the back actions, the detach-time apply and the stretched background are skipped.
 */
package com.lorrelix.softkeyboard.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.common.util.ColorUtils
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.keyboard.config.KeyboardConfig2
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.sound.SoundPlayer

class CursorRowView: FrameLayout {
    /**
     * Holds the pending on/off choice, which is read in onDetachedFromWindow.
     */
    private val switchView: SwitchCompat
    /**
     * Every constructor hides it.
     */
    private val checkBox:CheckBox
    private val icon: ImageView
    private val backButton:ImageView
    private val titleView: TextView
    var mKeyboard: LorrelixSoftKeyboard? = null
    /**
     * Read from the app context when the view is constructed, as a pixel value.
     */
    private val candidateHeight = BaseApp.appContext.resources.getDimension(R.dimen.candidate_height)

    /**
     * All three constructors run the same setup. The layout is added as a child before the
     * findViewById lookups, which search the child tree. applyTheme runs after the lookups because
     * it tints those views.
     */
    constructor(context: Context) : super(context) {
        addView(LayoutInflater.from(context).inflate(R.layout.cursor_row_view,this,false))
        backButton = findViewById(R.id.cursor_row_back)
        icon= findViewById(R.id.cursor_row_iv)
        titleView= findViewById(R.id.cursor_row_title)
        switchView = findViewById(R.id.cursor_row_sc)
        checkBox = findViewById(R.id.check)
        applyTheme()
        backButton.setOnClickListener { onBackClick(this,it) }
        switchView.visibility = View.VISIBLE
        checkBox.visibility = View.GONE
        // Shows the setting as stored when the view is created, not as it changes later.
        switchView.isChecked = KeyboardConfig2.isCursorRowEnable()
        setOnClickListener { onRowClick(it) }
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        addView(LayoutInflater.from(context).inflate(R.layout.cursor_row_view,this,false))
        backButton = findViewById(R.id.cursor_row_back)
        icon= findViewById(R.id.cursor_row_iv)
        titleView= findViewById(R.id.cursor_row_title)
        switchView = findViewById(R.id.cursor_row_sc)
        checkBox = findViewById(R.id.check)
        applyTheme()
        backButton.setOnClickListener { onBackClick(this,it) }
        switchView.visibility = View.VISIBLE
        checkBox.visibility = View.GONE
        switchView.isChecked = KeyboardConfig2.isCursorRowEnable()
        setOnClickListener { onRowClick(it) }
    }

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        addView(LayoutInflater.from(context).inflate(R.layout.cursor_row_view,this,false))
        backButton = findViewById(R.id.cursor_row_back)
        icon= findViewById(R.id.cursor_row_iv)
        titleView= findViewById(R.id.cursor_row_title)
        switchView = findViewById(R.id.cursor_row_sc)
        checkBox = findViewById(R.id.check)
        applyTheme()
        backButton.setOnClickListener { onBackClick(this,it) }
        switchView.visibility = View.VISIBLE
        checkBox.visibility = View.GONE
        switchView.isChecked = KeyboardConfig2.isCursorRowEnable()
        setOnClickListener { onRowClick(it) }
    }

    /**
     * The click sound plays even when mKeyboard is null; the removal and the language switch run
     * only when it is set.
     */
    private fun onBackClick(cursorRowView: CursorRowView, view:View) {
        SoundPlayer.getInstance().playClick(cursorRowView.backButton)
        cursorRowView.mKeyboard?.removeCursorRow()
        cursorRowView.mKeyboard?.applyLanguageSwitch()
    }

    // Swallows clicks so they don't reach the views behind
    private fun onRowClick(view:View) {
    }

    private fun applyTheme(){
        try {
            SkinManager.setDefaultBackground(this, false)
            val color = SkinManager.getColor("color_mini_setting_text", 0)
            // Used for the unchecked track. The unchecked thumb uses a separate value made with
            // 75f.
            val colorAlpha = ColorUtils.withAlpha(color, 153f)
            if (color != 0) {
                SkinManager.tintImageView(this.backButton, color)
                this.titleView.setTextColor(color)
                // ColorStateList takes the first state set that matches. The empty array matches
                // every state, so it must come last. Checked uses the full color, and every other
                // state uses the alpha variant.
                this.switchView.thumbTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(
                        color,
                        ColorUtils.withAlpha(color, 75f)
                    )
                )
                this.switchView.trackTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(
                        color,
                        colorAlpha
                    )
                )
                SkinManager.tintImageView(icon, color)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The choice is committed only here. If it equals the stored setting, nothing is applied.
     * Example: the setting is stored off, the user turns it on and the row closes; false != true,
     * so applyKeyboardChanges(false, true, true, true) runs.
     */
    override fun onDetachedFromWindow() {
        val isChecked = switchView.isChecked
        if (KeyboardConfig2.isCursorRowEnable() != isChecked)
            mKeyboard?.applyKeyboardChanges(false, true, isChecked, true)
        super.onDetachedFromWindow()
    }

    /**
     * Stretches the background the same way ArLayoutView does. The null check means nothing extra
     * is drawn until mKeyboard is set.
     */
    override fun onDraw(canvas: Canvas) {
        if (mKeyboard != null) {
            val background: Drawable? = getBackground()
            if (background != null) {
                background.setBounds(
                    0,
                    -candidateHeight.toInt(),
                    getWidth(),
                    (mKeyboard!!.bkgHeight - candidateHeight).toInt()
                )
                background.draw(canvas)
            }
        }
        super.onDraw(canvas)
    }
}
