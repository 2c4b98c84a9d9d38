package com.lorrelix.fragment.emoji

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.emojicon.EmojiconRecentsManager
import android.view.emojicon.NewEmojiManager
import android.view.emojicon.emoji.Emojicon
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.softkeyboard.iraq.R

/**
 * The emoji tab's first page (the emoji panel's "add" button opens it): the keyboard's emoji in a
 * grid; a tap adds the emoji to the front of the panel's recent emoji.
 */
class EmojiChooseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val emojis = resources.getStringArray(R.array.people_all).map { Emojicon.fromString(it) }
        val grid = RecyclerView(inflater.context)
        grid.id = R.id.recycler_view
        grid.layoutManager = GridLayoutManager(inflater.context, 8)
        grid.adapter = GridAdapter(emojis) { position ->
            val recents = EmojiconRecentsManager.getInstance(requireContext())
            recents.push(emojis[position])
            recents.saveRecents()
            NewEmojiManager.setRecentUpdated(true)
            ToastUtils.show(requireContext(), R.string.emoji_added_to_recents)
        }
        return grid
    }

    /** A grid of emoji, each a tappable text cell. */
    class GridAdapter(private val emojis: List<Emojicon>, private val onClick: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = TextView(parent.context)
            cell.gravity = Gravity.CENTER
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = emojis[position].emoji
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = emojis.size
    }
}
