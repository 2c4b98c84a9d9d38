/*
 * Releases a possibly null platform MediaPlayer on the main thread through the app-wide coroutine
 * scope.
 */
package com.lorrelix.video.player

import android.media.MediaPlayer
import com.lorrelix.baselibrary.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MediaPlayRelease {
    @JvmStatic
    fun release(player: MediaPlayer?) {
        AppScope.launch(Dispatchers.Main) {
            // Any exception from release is caught and dropped.
            try {
                player?.release()
            } catch (e: Exception) {
            }
        }
    }
}
