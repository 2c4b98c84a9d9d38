/*
 * A FrameLayout cell for one emoji search result. It expects children with ids item (an
 * EmojiconTextView) and moreColor (an ImageView). Every method looks these up by id on each call,
 * so a cell without those children fails when used. The moreColor indicator can be tinted and
 * shown or hidden independently of the emoji text.
 */
package com.lorrelix.pic.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.emojicon.EmojiconTextView
import android.view.emojicon.emoji.Emojicon
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager

class EmojiSearchItem : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        i: Int
    ) : super(context, attributeSet, i)

    fun setEmoji(emoji: Emojicon) {
        // Shows the emoji's string form in the cell's text view.
        findViewById<EmojiconTextView>(R.id.item).setText(emoji.getEmoji())
    }

    fun getTextView(): EmojiconTextView {
        return findViewById<EmojiconTextView>(R.id.item)
    }

    fun setMoreColor(color: Int) {
        val img = findViewById<ImageView>(R.id.moreColor)
        SkinManager.tintImageView(img, color)
    }

    fun setMoreColorVisible(isVisible: Boolean) {
        val img = findViewById<ImageView>(R.id.moreColor)
        // INVISIBLE rather than GONE keeps the indicator's space, so the cell's layout does not
        // shift between emoji with and without it.
        img.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
