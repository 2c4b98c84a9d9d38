package com.lorrelix.pic

import android.os.Bundle
import android.view.emojicon.EmojiconRecentsManager
import android.view.emojicon.NewEmojiManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.fragment.emoji.EmojiChooseFragment
import com.lorrelix.softkeyboard.iraq.R

/** The emoji tab's manage screen for its emoji page: the keyboard's recent emoji; a tap deletes one. */
class DeleteEmojiActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.delete_recent_emoji)
        val recents = EmojiconRecentsManager.getInstance(this)
        val grid = RecyclerView(this)
        grid.id = R.id.recycler_view
        grid.layoutManager = GridLayoutManager(this, 8)
        grid.adapter = EmojiChooseFragment.GridAdapter(recents) { position ->
            recents.deleteRecent(recents[position])
            NewEmojiManager.setRecentUpdated(true)
            grid.adapter?.notifyItemRemoved(position)
        }
        setContentView(grid)
    }
}
