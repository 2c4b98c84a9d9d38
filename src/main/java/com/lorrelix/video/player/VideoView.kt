package com.lorrelix.video.player

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.TextureView

/** A skin preview's video surface: its player's position and length, and its release. */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {
    private var player: MediaPlayer? = null

    fun getDuration(): Long = player?.duration?.toLong() ?: 0L

    fun getCurrentPosition(): Long = player?.currentPosition?.toLong() ?: 0L

    fun release() {
        MediaPlayRelease.release(player)
        player = null
    }
}
