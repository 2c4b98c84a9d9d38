/*
 * Shows up to sixteen emoji search results in a fixed grid of EmojiSearchItem cells inflated from
 * view_emoji_search_result. Each constructor inflates the same layout and collects the cells in
 * emojiItems in id order 0 to 15, so list index i always maps to cell i. setEmojiList fills cells
 * from a list. For emoji whose EmojiDetail is marked colorful-skin, it shows the more-color marker
 * and swaps in the detail's display form. Clicks and long-clicks go to the listener given to
 * setListener, and setMoreColor tints the marker on every cell.
 */
package com.lorrelix.pic.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.emojicon.EmojiconTextView
import android.view.emojicon.bean.EmojiDetail
import android.view.emojicon.emoji.Emojicon
import android.view.emojicon.util.EmojiDetailRegistry
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorrelix.softkeyboard.iraq.R

class EmojiSearchResultView : FrameLayout {
    /**
     * Stays null until setListener is called. Until then, taps on cells do nothing.
     */
    private var listener: OnEmojiClickListener? = null
    /**
     * Holds exactly sixteen cells in result-id order. setEmojiList indexes into this list directly
     * by list position.
     */
    private val emojiItems = mutableListOf<EmojiSearchItem>()
    private lateinit var line1: LinearLayout
    private lateinit var line2: LinearLayout

    constructor(context: Context) : super(context) {
        // Inflating against this view with attachToRoot false gives the child layout params from
        // this FrameLayout. The child is then added explicitly by the addView call at the end.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_emoji_search_result, this, false)
        line1 = view.findViewById(R.id.emoji_search_line1)
        line2 = view.findViewById(R.id.emoji_search_line2)
        emojiItems.add(view.findViewById(R.id.emoji_result0))
        emojiItems.add(view.findViewById(R.id.emoji_result1))
        emojiItems.add(view.findViewById(R.id.emoji_result2))
        emojiItems.add(view.findViewById(R.id.emoji_result3))
        emojiItems.add(view.findViewById(R.id.emoji_result4))
        emojiItems.add(view.findViewById(R.id.emoji_result5))
        emojiItems.add(view.findViewById(R.id.emoji_result6))
        emojiItems.add(view.findViewById(R.id.emoji_result7))
        emojiItems.add(view.findViewById(R.id.emoji_result8))
        emojiItems.add(view.findViewById(R.id.emoji_result9))
        emojiItems.add(view.findViewById(R.id.emoji_result10))
        emojiItems.add(view.findViewById(R.id.emoji_result11))
        emojiItems.add(view.findViewById(R.id.emoji_result12))
        emojiItems.add(view.findViewById(R.id.emoji_result13))
        emojiItems.add(view.findViewById(R.id.emoji_result14))
        emojiItems.add(view.findViewById(R.id.emoji_result15))
        addView(view)
    }

    /**
     * Builds the same children as the one-argument constructor.
     */
    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : super(context, attributeSet) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_emoji_search_result, this, false)
        line1 = view.findViewById(R.id.emoji_search_line1)
        line2 = view.findViewById(R.id.emoji_search_line2)
        emojiItems.add(view.findViewById(R.id.emoji_result0))
        emojiItems.add(view.findViewById(R.id.emoji_result1))
        emojiItems.add(view.findViewById(R.id.emoji_result2))
        emojiItems.add(view.findViewById(R.id.emoji_result3))
        emojiItems.add(view.findViewById(R.id.emoji_result4))
        emojiItems.add(view.findViewById(R.id.emoji_result5))
        emojiItems.add(view.findViewById(R.id.emoji_result6))
        emojiItems.add(view.findViewById(R.id.emoji_result7))
        emojiItems.add(view.findViewById(R.id.emoji_result8))
        emojiItems.add(view.findViewById(R.id.emoji_result9))
        emojiItems.add(view.findViewById(R.id.emoji_result10))
        emojiItems.add(view.findViewById(R.id.emoji_result11))
        emojiItems.add(view.findViewById(R.id.emoji_result12))
        emojiItems.add(view.findViewById(R.id.emoji_result13))
        emojiItems.add(view.findViewById(R.id.emoji_result14))
        emojiItems.add(view.findViewById(R.id.emoji_result15))
        addView(view)
    }

    /**
     * Builds the same children as the one-argument constructor.
     */
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        i: Int
    ) : super(context, attributeSet, i) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_emoji_search_result, this, false)
        line1 = view.findViewById(R.id.emoji_search_line1)
        line2 = view.findViewById(R.id.emoji_search_line2)
        emojiItems.add(view.findViewById(R.id.emoji_result0))
        emojiItems.add(view.findViewById(R.id.emoji_result1))
        emojiItems.add(view.findViewById(R.id.emoji_result2))
        emojiItems.add(view.findViewById(R.id.emoji_result3))
        emojiItems.add(view.findViewById(R.id.emoji_result4))
        emojiItems.add(view.findViewById(R.id.emoji_result5))
        emojiItems.add(view.findViewById(R.id.emoji_result6))
        emojiItems.add(view.findViewById(R.id.emoji_result7))
        emojiItems.add(view.findViewById(R.id.emoji_result8))
        emojiItems.add(view.findViewById(R.id.emoji_result9))
        emojiItems.add(view.findViewById(R.id.emoji_result10))
        emojiItems.add(view.findViewById(R.id.emoji_result11))
        emojiItems.add(view.findViewById(R.id.emoji_result12))
        emojiItems.add(view.findViewById(R.id.emoji_result13))
        emojiItems.add(view.findViewById(R.id.emoji_result14))
        emojiItems.add(view.findViewById(R.id.emoji_result15))
        addView(view)
    }

    /**
     * Replaces any earlier listener. Cell click handlers read this field at tap time, so a
     * listener set after setEmojiList still receives the clicks.
     */
    fun setListener(listener: OnEmojiClickListener) {
        this.listener = listener
    }

    interface OnEmojiClickListener {
        fun onEmojiClick(emojicon: Emojicon)
        /**
         * Receives the emoji as it appeared in the input list, together with its registry detail
         * and the cell's text view.
         */
        fun onEmojiLongClick(
            emojicon: Emojicon,
            emojiDetail: EmojiDetail,
            textView: EmojiconTextView
        )
    }

    /**
     * list must hold at most sixteen entries, or emojiItems[i] throws. Cells past the end of the
     * list keep whatever content and listeners they had before.
     */
    fun setEmojiList(list: List<Emojicon>) {
        for (i in list.indices) {
            // Declared var because a colorful-skin emoji may be replaced by its display form
            // below.
            var emojicon = list[i]
            val item = emojiItems[i]
            // Looks up by image name and gives null for emoji not in the registry. Such emoji get
            // no marker and no long-click action.
            val detail = EmojiDetailRegistry.getInstance().getDetailMap()[emojicon.getImageName()]
            if (detail != null && detail.isColorfulSkin) {
                item.setMoreColorVisible(true)
                val displayEmoji = detail.displayEmoji
                // A colorful-skin entry with a null or empty displayEmoji keeps the original emoji
                // but still shows the marker.
                if (!displayEmoji.isNullOrEmpty()) {
                    emojicon = Emojicon.fromString(detail.displayEmoji)
                }
            } else {
                item.setMoreColorVisible(false)
            }
            item.setEmoji(emojicon)
            // Captures emojicon after the swap. For example, if list[i] has a colorful detail with
            // display form D, the cell shows D and a tap sends D.
            item.setOnClickListener {
                listener?.onEmojiClick(emojicon)
            }
            item.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // Returning false leaves the long press unhandled, so it is not consumed.
                    if (detail == null) return false
                    // Passes list[i], the original emoji, instead of the swapped display form that
                    // a plain tap sends.
                    listener?.onEmojiLongClick(list[i], detail, item.getTextView())
                    return true
                }
            })
        }
    }

    fun setMoreColor(color: Int) {
        // A color of zero leaves every cell's current tint unchanged.
        if (color == 0) return
        for (item in emojiItems) {
            item.setMoreColor(color)
        }
    }

}
