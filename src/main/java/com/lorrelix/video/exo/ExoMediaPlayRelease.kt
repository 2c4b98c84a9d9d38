/*
 * Releases a possibly null ExoPlayer on the main thread through the app-wide coroutine scope.
 */
package com.lorrelix.video.exo

import com.google.android.exoplayer2.SimpleExoPlayer
import com.lorrelix.baselibrary.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ExoMediaPlayRelease {
    @JvmStatic
    fun releasePlayer(player: SimpleExoPlayer?) {
        // Returns before release runs; a null player makes the coroutine do nothing.
        AppScope.launch(Dispatchers.Main) {
            try {
                player?.release()
            } catch (e: Exception) {
            }
        }
    }
}
