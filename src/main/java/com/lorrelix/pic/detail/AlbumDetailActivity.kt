package com.lorrelix.pic.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.HeadAlbumDetailBinding
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.download.GifDownloadContract
import com.lorrelix.pic.download.GifDownloadPresenter
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.InputTestActivity
import event.AlbumStatusEvent
import org.greenrobot.eventbus.EventBus

/**
 * One sticker album of the store: its icon, name, description and preview, with a button that
 * downloads it, or once it is downloaded, picks it and opens the keyboard to try it.
 */
class AlbumDetailActivity : BaseActivity(), GifDownloadContract.View2 {

    private lateinit var binding: HeadAlbumDetailBinding
    private lateinit var album: GifAlbum
    private var presenter: GifDownloadContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HeadAlbumDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        album = JsonUtils.gson().fromJson(intent.getStringExtra(EXTRA_ALBUM), GifAlbum::class.java)
        binding.name.text = album.title
        binding.description.text = album.description
        ImageLoader.load(this, album.iconUrl, R.color.shimmer_loading_color, binding.icon)
        ImageLoader.load(this, album.picUrl, R.color.shimmer_loading_color, binding.albumDetailPreview)
        presenter = GifDownloadPresenter(this)
        binding.button.setOnClickListener { onButtonClick() }
    }

    override fun onResume() {
        super.onResume()
        album.initStatus(this)
        showStatus()
    }

    /** Status 2 shows "downloaded", 1 "update", any other "download", as the album list does. */
    private fun showStatus() {
        binding.button.isEnabled = true
        binding.button.setText(
            when (album.status) {
                2 -> R.string.gif_downloaded
                1 -> R.string.app_update
                else -> R.string.app_download
            }
        )
        binding.button.setBackgroundResource(
            if (album.status == 2) R.drawable.bkg_gif_album_downloaded else R.drawable.bkg_gif_album_download
        )
    }

    private fun onButtonClick() {
        if (album.status == 2) {
            EventBus.getDefault().post(AlbumStatusEvent(1, album.name))
            InputTestActivity.launch(this)
        } else {
            presenter?.startDownload(album, 0, "detail", intent.getStringExtra(EXTRA_TAG) ?: "")
        }
    }

    override fun getContext2(): Context = this

    override fun onDownloadStart() {
        binding.button.isEnabled = false
        binding.button.setText(R.string.downloading)
    }

    override fun onProgress(progress: Int) {
        binding.button.text = "$progress%"
    }

    override fun onDownloadComplete() {
    }

    override fun showError(message: String) {
        ToastUtils.show(this, R.string.load_fail)
        showStatus()
    }

    override fun onDownloadFinished(isSuccess: Boolean, itemPosition: Int, gifAlbum: GifAlbum) {
        if (isSuccess) {
            album.status = 2
        }
        showStatus()
    }

    override fun onDestroy() {
        presenter?.cancelDownload()
        presenter?.detachView()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ALBUM = "album"
        private const val EXTRA_TAG = "tagName"

        /** tagName: the album list's selected label, counted with a download. */
        @JvmStatic
        fun createIntent(context: Context?, album: GifAlbum, tagName: String?): Intent =
            Intent(context ?: BaseApp.mContext, AlbumDetailActivity::class.java)
                .putExtra(EXTRA_ALBUM, JsonUtils.gson().toJson(album))
                .putExtra(EXTRA_TAG, tagName)
    }
}
