/*
 * Holds the two child views of one emoji list item, found by id once when the holder is created,
 * so binding code can reuse them without further lookups.
 */
package com.lorrelix.pic.emoji

import android.view.View
import android.view.emojicon.EmojiconTextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.softkeyboard.iraq.R

class EmojiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var moreColorView: ImageView
    var itemText: EmojiconTextView

    init {
        moreColorView = itemView.findViewById(R.id.moreColor)
        itemText = itemView.findViewById(R.id.item)
    }
}
