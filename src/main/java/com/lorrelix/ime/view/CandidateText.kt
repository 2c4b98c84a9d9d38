/*
 * Draws a candidate word centred horizontally, with an optional smaller pinyin line above it, and
 * ellipsizes each line in the middle to fit the view width. text, pinyin and showPinyin are plain
 * properties whose setters don't invalidate, so callers must trigger a redraw after changing them.
 * draw picks the one-line or two-line layout from those fields.
 */
package com.lorrelix.ime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.lorrelix.util.ScreenUtils
import com.lorrelix.view.candidate.CandidateTextUtils

class CandidateText @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val textPaint = TextPaint()
    private val pinyinPaint = TextPaint()
    var text: String = ""
    var pinyin: String = ""
    var showPinyin: Boolean = false

    init {
        textPaint.color = Color.BLACK
        textPaint.typeface = Typeface.DEFAULT
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        textPaint.textSize = ScreenUtils.dp2px(context, 20F)

        pinyinPaint.color = Color.BLACK
        pinyinPaint.typeface = Typeface.DEFAULT
        pinyinPaint.textAlign = Paint.Align.CENTER
        pinyinPaint.isAntiAlias = true
        pinyinPaint.textSize = ScreenUtils.dp2px(context, 11F)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!showPinyin || TextUtils.isEmpty(pinyin)) {
            // Centres a single line vertically. For example, height 100, textSize 40 and descent 8
            // give a baseline of (100 + 40 - 8) / 2 = 66.
            val baseline1 = (height + textPaint.textSize - textPaint.descent()) / 2
            canvas.drawText(TextUtils.ellipsize(text, textPaint, width.toFloat(), TextUtils.TruncateAt.MIDDLE).toString(), width / 2F, baseline1, textPaint)
        } else {
            val pinyinHeight = CandidateTextUtils.getFontHeight(pinyinPaint)
            val textHeight = CandidateTextUtils.getFontHeight(textPaint)
            // The leftover vertical space is shared equally above the pinyin and below the text,
            // so the pair is centred as a block.
            val margin = (height - pinyinHeight - textHeight) / 2
            val baseline1 = height - margin - textPaint.descent()
            canvas.drawText(TextUtils.ellipsize(text, textPaint, width.toFloat(), TextUtils.TruncateAt.MIDDLE).toString(), width / 2F, baseline1, textPaint)
            // ascent() is negative, so subtracting it puts the top of the pinyin glyphs at margin.
            val baseline2 = margin - pinyinPaint.ascent()
            canvas.drawText(TextUtils.ellipsize(pinyin, pinyinPaint, width.toFloat(), TextUtils.TruncateAt.MIDDLE).toString(), width / 2F, baseline2, pinyinPaint)
        }
    }

    /**
     * Only the main text's typeface changes; the pinyin keeps Typeface.DEFAULT.
     */
    fun setTypeface(size: Typeface) {
        textPaint.typeface = size
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        pinyinPaint.color = color
    }
}
