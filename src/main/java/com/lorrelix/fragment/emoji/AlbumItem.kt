package com.lorrelix.fragment.emoji

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorrelix.pic.model.GifAlbum

/** A row of the sticker store list: an album (-1), an own ad (0), an SDK ad (5). */
class AlbumItem(@JvmField val album: GifAlbum) : MultiItemEntity {
    var viewType = if (album.emojiListAd != null) 0 else -1

    override fun getItemType(): Int = viewType
}
