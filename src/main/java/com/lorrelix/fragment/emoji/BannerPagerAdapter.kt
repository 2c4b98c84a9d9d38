package com.lorrelix.fragment.emoji

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.detail.AlbumDetailActivity
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.view.BrowserBridgeActivity

/**
 * The sticker albums' banner: one album picture a page. A tap opens the album, or an ad banner's link.
 * mode: how many copies of the list a looping pager shows; the page shows it once.
 */
class BannerPagerAdapter(private val context: Context?, albums: List<GifAlbum>?, mode: Int) : PagerAdapter() {

    private val albums = ArrayList<GifAlbum>(albums ?: emptyList())

    fun setData(albums: List<GifAlbum>?) {
        this.albums.clear()
        albums?.let { this.albums.addAll(it) }
        notifyDataSetChanged()
    }

    fun getAlbum(position: Int): GifAlbum? = albums.getOrNull(position)

    override fun getCount(): Int = albums.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val album = albums[position]
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.load(container.context, album.picUrl, R.color.shimmer_loading_color, image)
        image.setOnClickListener {
            if (album.emojiBannerAd != null) {
                BrowserBridgeActivity.Launcher.launchUrl(album.downloadUrl)
            } else {
                it.context.startActivity(AlbumDetailActivity.createIntent(it.context, album, ""))
            }
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
