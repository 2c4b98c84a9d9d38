/*
 * Shows a skin offer dialog: a ViewPager of image and video previews, or a single image when there
 * is no preview list, with buttons for VIP, coin download, a bottom task and closing. Each click
 * sends GiftStatistics events, most of them skipped in preview mode, then forwards to whichever
 * listener the caller set beforehand. isVip, skinId and extraParams are read only when clicks
 * happen, so they can be set any time before the user acts. Video watch progress is reported at
 * most once, on the first swipe of a video pager or when the dialog detaches.
 */
package com.lorrelix.gifts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.lorrelix.api.model.VipSkinPreview
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.util.Logger
import com.lorrelix.baselibrary.widgets.PreviewPageTransformer
import com.lorrelix.ime.font.FontManager
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.video.player.VideoView
import app.ui.binding.ChooseSkinDialogBinding

class SkinPreviewDialog : AlertDialog {
    private lateinit var binding: ChooseSkinDialogBinding
    /**
     * True only through the first constructor; it skips most statistics and marks video previews
     * as debug.
     */
    private var isPreviewMode: Boolean = false
    /**
     * Once set, reportVideoProgress does nothing, so at most one progress event goes out per
     * dialog instance.
     */
    private var videoProgressReported: Boolean = false

    private var coinsListener: OnCoinsClickListener? = null
    private var selectListener: OnSkinSelectListener? = null
    private var bottomListener: OnBottomActionListener? = null
    private var previewAdapter: SkinPreviewAdapter? = null
    private var backgroundUrl: String? = null
    private var previewList: List<String>? = null // 皮肤预览内容列表，包括图片和视频
    private var thumbPath: String? = null // 视频缩略图
    private var thumbnailUrl: String? = null // 皮肤图
    private var title: String? = null // 皮肤名称
    private var previewBitmap: Bitmap? = null
    private var skinName: String = ""
    private var coinCount = 0
    /**
     * skinId and extraParams are passed unchanged to OnCoinsClickListener and are not read
     * anywhere else.
     */
    var skinId: String? = null
    var extraParams: Map<String, String>? = null

    /**
     * Switches the buy and download click events to reportVipAction events and adds a "close"
     * action on every dismissal.
     */
    var isVip: Boolean = false

    /** 预览模式：预览内容以调试模式显示 */
    constructor(context: Context, themeResId: Int, backgroundUrl: String?, previewList: List<String>?, thumbPath: String) : super(
        context, themeResId
    ) {
        // Preview mode always goes through initPreview in onCreate, so the title, thumbnail and
        // bitmap fields here are never shown.
        this.backgroundUrl = backgroundUrl
        this.previewList = previewList
        this.isPreviewMode = true
        this.thumbPath = thumbPath

        this.thumbnailUrl = ""
        this.title = ""
        this.skinName = ""
        // Shows up as the download label through coin_format, for example a price of 100 coins.
        this.coinCount = 100
    }

    /** thumbPath: video type 需要用到的thumb */
    constructor(
        context: Context,
        thumbnailUrl: String?,
        title: String?,
        skinName: String,
        coinCount: Int,
        themeResId: Int,
        backgroundUrl: String?,
        previewList: List<String>?,
        thumbPath: String?
    ) : super(context, themeResId) {
        // With no preview list, onCreate loads thumbnailUrl into skinImage, since previewBitmap
        // stays null here.
        this.thumbnailUrl = thumbnailUrl
        this.title = title
        this.skinName = skinName
        this.coinCount = coinCount

        this.backgroundUrl = backgroundUrl
        this.previewList = previewList
        this.thumbPath = thumbPath
    }

    /** thumbPath: video type 需要用到的thumb */
    constructor(
        context: Context,
        previewBitmap: Bitmap?,
        title: String?,
        skinName: String,
        coinCount: Int,
        themeResId: Int,
        backgroundUrl: String?,
        previewList: List<String>?,
        thumbPath: String?
    ) : super(context, themeResId) {
        // thumbnailUrl stays null here, so the fallback path shows this bitmap stretched with
        // FIT_XY.
        this.previewBitmap = previewBitmap
        this.title = title
        this.skinName = skinName
        this.coinCount = coinCount

        this.backgroundUrl = backgroundUrl
        this.previewList = previewList
        this.thumbPath = thumbPath
    }

    /**
     * The three setters should be called before the dialog is shown; an unset listener leaves a
     * click with only its statistics.
     */
    fun setBottomListener(listener: OnBottomActionListener) {
        this.bottomListener = listener
    }

    fun setSelectListener(listener: OnSkinSelectListener) {
        this.selectListener = listener
    }

    fun setCoinsListener(listener: OnCoinsClickListener) {
        this.coinsListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding exists only after this point; the later uses in onDetachedFromWindow and
        // reportVideoProgress sit inside try blocks.
        binding = ChooseSkinDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.skinName.typeface = FontManager.getInstance().titleTypeface
        binding.downloadText.typeface = FontManager.getInstance().textTypeface
        binding.buyVipText.typeface = FontManager.getInstance().textTypeface
        // The assignment replaces the whole flag set of the paint rather than adding underline to
        // the flags already there.
        binding.bottomTaskHint.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.bottomTaskHint.typeface = FontManager.getInstance().titleTypeface

        if (!isPreviewMode) {
            GiftStatistics.reportSkinDialogShow()
        }

        // Back, cancel and a tap on the root view all close without a statistic; only the close
        // button also reports reportDialogClose.
        binding.leftGroup.setOnClickListener { this.onBackClick(it) }
        binding.rightGroup.setOnClickListener { this.onCancelClick(it) }
        binding.dialogRootView.setOnClickListener { this.onDoneClick(it) }
        binding.chooseSkinClose.setOnClickListener { this.onSkipClick(it) }
        binding.downloadText.text = String.format(BaseApp.appContext.resources.getString(R.string.coin_format), coinCount)
        binding.buyVip.setOnClickListener { this.onVipButtonClick(it) }
        binding.coinDownload.setOnClickListener { this.onCoinsButtonClick(it) }
        binding.bottomTaskHint.setOnClickListener { this.onBottomButtonClick(it) }
        binding.bottomTaskImage.setOnClickListener { this.onBottomPlainClick(it) }

        if (!backgroundUrl.isNullOrEmpty()) {
            // The 0 placeholder means no placeholder drawable while the background loads.
            ImageLoader.loadImage(BaseApp.appContext, backgroundUrl, 0, binding.skinBkg)
        }

        // 没有把视频内容和图片内容分开，有些老皮肤只有thumb图
        if (!previewList.isNullOrEmpty() || isPreviewMode) {
            if (!isPreviewMode) {
                GiftStatistics.reportPreviewShow()
            }
            initPreview()
        } else {
            // INVISIBLE keeps the pager's layout space, so the single image takes the same area.
            binding.skinViewPager.visibility = View.INVISIBLE
            binding.skinName.visibility = View.VISIBLE
            binding.skinImage.visibility = View.VISIBLE
            binding.skinName.text = title
            if (previewBitmap != null) {
                binding.skinImage.setImageBitmap(previewBitmap)
                binding.skinImage.scaleType = ImageView.ScaleType.FIT_XY
            } else {
                ImageLoader.loadImage(BaseApp.appContext, thumbnailUrl, R.color.shimmer_loading_color, binding.skinImage)
            }
        }
    }

    /**
     * Progress is read before the players are released, because a released VideoView no longer
     * reports a position.
     */
    override fun onDetachedFromWindow() {
        reportVideoProgress()
        try {
            // Only the page views the ViewPager currently holds are children, so only those
            // players are released here.
            for (i in 0 until binding.skinViewPager.childCount) {
                val videoView = binding.skinViewPager.getChildAt(i).findViewById<VideoView>(R.id.skin_mp4)
                videoView?.release()
            }
        } catch (e: Exception) {
        }

        super.onDetachedFromWindow()
    }

    @SuppressLint("SetTextI18n")
    private fun initPreview() {
        // Items containing ".mp4" become video previews that carry the thumb; every other item,
        // GIFs included, becomes an image preview.
        val list = ArrayList<VipSkinPreview>()
        var thumb = thumbPath
        // Without a thumbPath, the first item that is neither mp4 nor gif becomes the thumb, for
        // example ["a.mp4", "b.png"] gives "b.png"; if none qualifies, thumb stays null or empty.
        if (thumb.isNullOrEmpty()) {
            for (item in previewList!!) {
                if (!item.contains(".mp4") && !item.contains(".gif")) {
                    thumb = item
                    break
                }
            }
        }
        var hasVideo = false
        for (item in previewList!!) {
            // This is a substring test, so ".mp4" anywhere in the URL counts as video.
            if (item.contains(".mp4")) {
                // 视频
                hasVideo = true
                val preview = VipSkinPreview(item, thumb)
                preview.setDebug(isPreviewMode)
                list.add(preview)
            } else {
                list.add(VipSkinPreview(item, false))
            }
        }
        previewAdapter = SkinPreviewAdapter(context, list)
        previewAdapter!!.setPreviewMode(isPreviewMode)
        binding.skinViewPager.setPageTransformer(false, PreviewPageTransformer(true))
        binding.skinViewPager.adapter = previewAdapter
        binding.skinViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            // A single swipe passes through several states, dragging then settling then idle, so
            // it can send more than one scroll event. Progress is sent when the state leaves idle,
            // and only the first such call reports anything.
            override fun onPageScrollStateChanged(state: Int) {
                if (!isPreviewMode) {
                    GiftStatistics.reportPreviewScroll()
                }
                if (hasVideo && state != ViewPager.SCROLL_STATE_IDLE && !isPreviewMode) {
                    reportVideoProgress()
                }
            }
        })
    }

    private fun onBackClick(view: View) {
        dismissWithClose()
    }

    private fun onCancelClick(view: View) {
        dismissWithClose()
    }

    private fun onDoneClick(view: View) {
        dismissWithClose()
    }

    /**
     * Only this close path reports a dialog-close event in addition to the shared close handling.
     */
    private fun onSkipClick(view: View) {
        if (!isPreviewMode) {
            GiftStatistics.reportDialogClose()
        }
        dismissWithClose()
    }

    private fun onVipButtonClick(view: View) {
        // Non-VIP users report a buy click and its position outside preview mode. VIP users report
        // vip_button even in preview mode. The listener runs either way.
        if (!isPreviewMode && !isVip) {
            GiftStatistics.reportBuyVipClick(skinName)
            GiftStatistics.reportBuyVipPosition("Skin_window")
        }
        if (isVip) {
            GiftStatistics.reportVipAction("vip_button")
        }
        selectListener?.onSkinSelect(skinName)
    }

    private fun onCoinsButtonClick(view: View) {
        // The same split applies here: outside preview mode a non-VIP user reports a coin
        // download, while a VIP user reports coins_button.
        if (!isPreviewMode && !isVip) {
            GiftStatistics.reportCoinDownloadClick(skinName)
        }
        if (isVip) {
            GiftStatistics.reportVipAction("coins_button")
        }
        coinsListener?.onCoinsClick(skinName, skinId, extraParams)
    }

    private fun onBottomButtonClick(view: View) {
        if (!isPreviewMode) {
            GiftStatistics.reportBottomTaskClick("Skin_bottom")
        }
        bottomListener?.onBottomAction()
    }

    private fun onBottomPlainClick(view: View) {
        // Unlike onBottomButtonClick, this reports the bottom-task click in preview mode too.
        GiftStatistics.reportBottomTaskClick("Skin_bottom")
        bottomListener?.onBottomAction()
    }

    private fun reportVideoProgress() {
        // A null adapter also passes, because null != false, so the pager lookup still runs. If
        // the pager has no child, the exception is caught before the flag is set, so a later call
        // can try again.
        if (!videoProgressReported && previewAdapter?.hasVideo() != false) {
            try {
                var videoProgress = ""
                // Reads the pager's first child view, which is not necessarily the page on screen.
                val videoView = binding.skinViewPager.getChildAt(0).findViewById<VideoView>(R.id.skin_mp4)
                var duration = videoView.getDuration()
                // With duration 0, current / 0 is NaN or Infinity, and every comparison below
                // fails, so "100" is the value kept.
                if (duration == 0L) {
                    videoProgress = "100"
                }
                var current = videoView.getCurrentPosition()
                // For example, a position of 3000 in a 10000 duration gives 0.3, which falls in
                // "[20,50)".
                val percent = current * 1.0 / duration
                if (percent < 0.2) {
                    videoProgress = "[0,20)"
                } else if (percent < 0.5) {
                    videoProgress = "[20,50)"
                } else if (percent < 0.75) {
                    videoProgress = "[50,75)"
                } else if (percent < 100) {
                    videoProgress = "[75,100)"
                }
                // The flag is set before the report, so even a failing report call does not lead
                // to a second attempt.
                videoProgressReported = true
                GiftStatistics.reportVideoProgress(videoProgress)
                Logger.debug("videoDuration", videoProgress)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Every close handler routes here; the dialog is dismissed first, then VIP users also report a
     * "close" action.
     */
    private fun dismissWithClose() {
        dismiss()
        if (isVip) {
            GiftStatistics.reportVipAction("close")
        }
    }

    interface OnCoinsClickListener {
        fun onCoinsClick(skinName: String?, skinId: String?, extraParams: Map<String, String>?)
    }

    interface OnSkinSelectListener {
        fun onSkinSelect(skinName: String?)
    }

    interface OnBottomActionListener {
        fun onBottomAction()
    }
}
