package com.lorrelix.fragment.emoji

import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdReporter

/**
 * Runs when a banner ad has stayed on screen for the page's delay: the banner counts as seen (a valid
 * exposure), reported once per album until the page forgets the shown names (clearShownAdNames).
 */
class GuideRunnable(private val album: GifAlbum?, private val fragment: NormalEmojiFragmentKt) : Runnable {
    override fun run() {
        val album = album ?: return
        if (!fragment.isAdded || fragment.isHidden || !fragment.shownAdNames.add(album.name)) {
            return
        }
        album.emojiBannerAd?.let {
            ImeAdReporter.getInstance()
                .reportType7("emoji_banner", it.id, it.ad_app, AdDataIds.getInstance().getEmojiBannerDataId())
        }
    }
}
