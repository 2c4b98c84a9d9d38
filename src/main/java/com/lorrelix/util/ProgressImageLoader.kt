package com.lorrelix.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads a picture (URL or Uri) into an image view, showing the progress view until it is in, and
 * tells whether it could be loaded.
 */
class ProgressImageLoader(private val source: Any?, private val progressView: View, private val imageView: ImageView) {
    private var onDownloadChanged: ((Boolean) -> Unit)? = null

    fun setOnDownloadChanged(listener: (Boolean) -> Unit) {
        onDownloadChanged = listener
    }

    fun start() = load()

    fun load() {
        progressView.visibility = View.VISIBLE
        Glide.with(imageView).load(source).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, first: Boolean): Boolean {
                progressView.visibility = View.GONE
                onDownloadChanged?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, first: Boolean
            ): Boolean {
                progressView.visibility = View.GONE
                onDownloadChanged?.invoke(true)
                return false
            }
        }).into(imageView)
    }
}
