package com.lorrelix.pic.tenor

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.lorrelix.imagelibrary.ImageLoader
import java.lang.ref.WeakReference

/** Clears a GIF cell's loading colour once its image has loaded, if the cell still exists. */
class ImageCallback(private val itemView: WeakReference<View>) : ImageLoader.LoadListener {
    override fun onSuccess(bitmap: Bitmap?) {
        itemView.get()?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onFailed() {
    }
}
