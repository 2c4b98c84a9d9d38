/*
 * Shows a share screen with a coin reward, a share link and up to six share targets, and sends
 * that link to the chosen messaging app or to the system share sheet. onCreate inflates the
 * binding, initViews builds the target list from preferences and intent extras and wires the
 * slots, and loadShareLink chooses the link text. A slot click maps its index into shareTargets,
 * calls tracker.report, resolves the text in getShareText and dispatches through shareToPackage or
 * shareViaSystem. The link text view is the shared state that copying, sharing and every fallback
 * read from. Each known target ends with finish().
 */
package com.lorrelix.gifts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.lorrelix.api.model.FinishTaskEvent
import com.lorrelix.api.model.TaskConfig
import com.lorrelix.api.model.TaskListBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.AppInstallChecker
import com.lorrelix.baselibrary.utils.ClipboardUtils
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R
import app.ui.binding.VipShareBinding
import org.greenrobot.eventbus.EventBus

class VipShareActivity : BaseActivity(), View.OnClickListener, TaskCallbacks.Listener {
    private lateinit var binding: VipShareBinding

    /**
     * The six slot views in layout order. Slot i displays and dispatches shareTargets[i]. The list
     * is filled in initViews, so it must not be read before onCreate runs.
     */
    private lateinit var shareItems: List<TextView>
    /**
     * Intent extra keys read in initViews. A missing coin or time extra defaults to 300, and a
     * missing task name defaults to "share".
     */
    companion object {
        const val EXTRA_SHARE_VIP_COIN = "extra_share_vip_coin"
        const val EXTRA_SHARE_LEFT_TIME = "extra_share_left_time"
        const val EXTRA_SHARE_TASK_NAME = "extra_share_task_name"
    }

    /**
     * Values that a share-detail config entry can hold. getShareText maps SHARE_LINK_KEY to the
     * displayed link and PLAY_LINK_KEY to the store URL.
     */
    val SHARE_LINK_KEY = "share_link"
    val PLAY_LINK_KEY = "play_link"

    /**
     * Checked in list order by shareToFirstInstalled, and the first installed package receives the
     * share.
     */
    private val whatsappPackages = listOf(
        "com.whatsapp",
        "com.obwhatsapp",
        "com.whatsapp.w4b",
        "com.WhatsApp2Plus",
        "com.ob3whatsapp",
        "com.ob2whatsapp",
        "com.ob4whatsapp",
        "com.gbwhatsapp",
        "com.mbwhatsapp",
    )

    private val facebookPackages = listOf(
        "com.facebook.katana",
        "com.facebook.lite",
    )

    private val tiktokPackages = listOf(
        "com.zhiliaoapp.musically",
        "com.zhiliaoapp.musically.go",
    )

    /**
     * Default slot order, where slot i uses entry i. initViews replaces it entirely when the
     * comma-separated preference list is non-empty.
     */
    private val shareTargets = mutableListOf(
        "whatsapp",
        "snapchat",
        "messenger",
        "instagram",
        "facebook",
        "system",
    )

    /**
     * Shown as "x300" when no extra is passed.
     */
    private var vipCoin = 300
    private var leftTime = 300
    private var taskName = "share"
    /**
     * Built with this activity at construction. report(taskName) runs on every slot click before
     * dispatch.
     */
    private val tracker = ShareTracker(this)

    /**
     * Opens a plain-text ACTION_SEND with no target package, so the OS picks or offers handlers.
     * The text is the SUBS_SHARE_CONTENT preference, or invite_share_title when that is empty,
     * then a newline, then the link. For example, "Join me" and link L give "Join me\nL". This
     * method does not finish the activity.
     */
    private fun shareViaSystem(link: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        val shareContent = PrefUtils.getString(BaseApp.context, "SUBS_SHARE_CONTENT", "")
        val shareText = if (shareContent.isNullOrEmpty()) {
            this.resources.getString(R.string.invite_share_title) + "\n" + link
        } else {
            "$shareContent\n$link"
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(sendIntent)
    }

    /**
     * Reuses the saved link only while it is younger than the interval and non-empty. Otherwise
     * the store URL is shown. A last request time of 0, meaning never stored, always counts as
     * expired.
     */
    private fun loadShareLink() {
        val lastRequestTime = PrefUtils.getLong(BaseApp.context, "task_share_last_request", 0)
        val shareInterval = PrefUtils.getInt(BaseApp.context, "task_config_share_interval", 172800) // 默认2天

        val currentTime = System.currentTimeMillis()
        // Milliseconds are converted to whole seconds. A request three days ago gives 259200,
        // which is above the 172800 default, so the default link is used.
        val timeSinceLastShare = (currentTime - lastRequestTime) / 1000

        if (timeSinceLastShare > shareInterval) {
            setDefaultShareLink()
        } else {
            val savedLink = PrefUtils.getString(BaseApp.context, "task_share_link_url", "")
            if (!savedLink.isNullOrEmpty()) {
                binding.vipShareLinkText.text = savedLink
            } else {
                setDefaultShareLink()
            }
        }
    }

    /**
     * Reads the per-target value from the share-detail config. A missing config, an unknown key or
     * an empty value yields the displayed link text. Only PLAY_LINK_KEY produces something
     * different: the store URL. Any other non-empty value also falls back to the displayed link.
     */
    private fun getShareText(item: String): String {
        val config: TaskConfig.ShareDetailBean? =
            PrefUtils.getObject("task_config_share_detail", TaskConfig.ShareDetailBean::class.java)
        if (config == null) {
            return binding.vipShareLinkText.text.toString()
        }
        val temp = when (item) {
            "facebook" -> config.facebook
            "whatsapp" -> config.whatsapp
            "snapchat" -> config.snapchat
            "tiktok" -> config.tiktok
            "instagram" -> config.instagram
            "telegram" -> config.telegram
            "messenger" -> config.messenger
            "system" -> config.system
            else -> ""
        }
        return if (temp.isNullOrEmpty()) {
            binding.vipShareLinkText.text.toString()
        } else {
            if (temp == SHARE_LINK_KEY) {
                binding.vipShareLinkText.text.toString()
            } else if (temp == PLAY_LINK_KEY) {
                "https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq"
            } else {
                binding.vipShareLinkText.text.toString()
            }
        }
    }

    /**
     * The index comes from onClick and ranges from 0 to 5. Indexes at or beyond shareTargets.size
     * come from slots that initViews made non-clickable. A target string with no branch here is
     * still reported but shares nothing and does not finish.
     */
    private fun onShareItemClicked(index: Int) {
        tracker.report(taskName)
        GiftStatistics.recordShareTarget(shareTargets[index])
        when (shareTargets[index]) {
            "system" -> {
                shareViaSystem(getShareText("system"))
                // shareViaSystem does not finish on its own, so this branch closes the screen
                // itself.
                finish()
            }
            "messenger" -> {
                shareToPackage(getShareText("messenger"), "com.facebook.orca")
            }
            "telegram" -> {
                shareToPackage(getShareText("telegram"), "org.telegram.messenger")
            }
            "facebook" -> shareToFirstInstalled(getShareText("facebook"), facebookPackages, "com.facebook.katana")
            "whatsapp" -> shareToFirstInstalled(getShareText("whatsapp"), whatsappPackages, "com.whatsapp")
            "snapchat" -> shareToPackage(getShareText("snapchat"), "com.snapchat.android")
            "tiktok" -> shareToFirstInstalled(getShareText("tiktok"), tiktokPackages, "com.zhiliaoapp.musically")
            "instagram" -> shareToPackage(getShareText("instagram"), "com.instagram.android")
        }
    }

    /**
     * The order matters. Targets are set first, then extras, fonts and listeners, then slots are
     * filled, and unused slots are disabled last.
     */
    private fun initViews() {
        val configList = PrefUtils.getString(BaseApp.context, "task_config_share_list", "")
        if (!configList.isNullOrEmpty()) {
            // The split does not trim, so "whatsapp, facebook" yields " facebook". That entry
            // matches no case here, in setupShareItem or in onShareItemClicked.
            val next = configList.split(",")
            shareTargets.clear()
            shareTargets.addAll(next)
        }
        shareItems = listOf(
            binding.shareItem1,
            binding.shareItem2,
            binding.shareItem3,
            binding.shareItem4,
            binding.shareItem5,
            binding.shareItem6,
        )
        // 获取传递过来的金币值和剩余时间
        vipCoin = intent.getIntExtra(EXTRA_SHARE_VIP_COIN, 300)
        leftTime = intent.getIntExtra(EXTRA_SHARE_LEFT_TIME, 300)
        taskName = intent.getStringExtra(EXTRA_SHARE_TASK_NAME) ?: "share"

        binding.vipShareTitle.typeface = FontManager.getInstance().getRegularTypeface()

        binding.vipShareDetailCoinText.typeface = FontManager.getInstance().getRegularTypeface()

        binding.vipShareLinkTitle.typeface = FontManager.getInstance().getRegularTypeface()

        binding.vipShareLinkButton.typeface = FontManager.getInstance().getRegularTypeface()

        binding.vipShareLinkText.typeface = FontManager.getInstance().getLinkTypeface()

        binding.vipShareDetailCoinText.text = "x$vipCoin"

        binding.vipShareClose.setOnClickListener(this)
        binding.vipShareLinkButton.setOnClickListener(this)
        binding.vipShareLinkText.setOnClickListener(this)
        binding.shareItem1.setOnClickListener(this)
        binding.shareItem2.setOnClickListener(this)
        binding.shareItem3.setOnClickListener(this)
        binding.shareItem4.setOnClickListener(this)
        binding.shareItem5.setOnClickListener(this)
        binding.shareItem6.setOnClickListener(this)

        // With 4 configured targets, slots 0 to 3 are filled. With 8, only the first 6 are used.
        val length = minOf(shareTargets.size, shareItems.size)
        for (i in 0 until length) {
            setupShareItem(shareItems[i], shareTargets[i])
        }
        // Unused slots: the first row keeps its space with a blank item, the second row is hidden
        if (length < 6 && length <= 5) {
            for (i in 5 downTo length) {
                if (i > 2) {
                    shareItems[i].visibility = View.GONE
                } else {
                    shareItems[i].text = ""
                    shareItems[i].setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        AppCompatResources.getDrawable(this, R.drawable.vip_share_transparent),
                        null,
                        null
                    )
                }
                // This must come after setOnClickListener above, because setting a listener makes
                // the view clickable again.
                shareItems[i].isClickable = false
            }
        }
    }

    /**
     * This is the same store URL that getShareText returns for PLAY_LINK_KEY.
     */
    private fun setDefaultShareLink() {
        binding.vipShareLinkText.text =
            "https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq"
    }

    /**
     * Builds the same prefixed text as shareViaSystem but restricts the intent to one package.
     * When no activity in that package resolves, the system share is used instead. The screen
     * finishes on both paths.
     */
    private fun shareToPackage(link: String, packageName: String) {
        val sharedContent: String = "$link"
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val shareInfo = PrefUtils.getString(BaseApp.context, "SUBS_SHARE_CONTENT", "")
        var shareString: String
        shareString = if (shareInfo.isNullOrEmpty()) {
            this.resources.getString(R.string.invite_share_title) + "\n" + sharedContent
        } else {
            "$shareInfo\n$sharedContent"
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareString)
        shareIntent.setPackage(packageName)
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(shareIntent)
        } else {
            // The raw link is passed, not shareString, so shareViaSystem adds the prefix only
            // once.
            shareViaSystem(link)
        }
        finish()
    }

    /**
     * For WhatsApp, if com.whatsapp is absent but com.gbwhatsapp is installed, the latter gets the
     * share. When none are installed, systemPackage is tried, and shareToPackage still falls back
     * to the system share.
     */
    private fun shareToFirstInstalled(text: String, packages: List<String>, systemPackage: String) {
        for (pkg in packages) {
            if (AppInstallChecker.isInstalled(BaseApp.context, pkg)) {
                shareToPackage(text, pkg)
                return
            }
        }
        shareToPackage(text, systemPackage)
    }

    /**
     * Sets the label and top icon for a target. "system" has an icon only. Unknown keys leave the
     * view as the layout defined it.
     */
    private fun setupShareItem(tv: TextView, key: String) {
        when (key) {
            "whatsapp" -> {
                tv.text = getString(R.string.vip_share_whatsapp)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_whatsapp),
                    null,
                    null
                )
            }

            "snapchat" -> {
                tv.text = getString(R.string.vip_share_snapchat)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_snapchat),
                    null,
                    null
                )
            }

            "messenger" -> {
                tv.text = getString(R.string.vip_share_messenger)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_messenger),
                    null,
                    null
                )
            }

            "instagram" -> {
                tv.text = getString(R.string.vip_share_instagram)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_instagram),
                    null,
                    null
                )
            }

            "facebook" -> {
                tv.text = getString(R.string.vip_share_facebook)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_facebook),
                    null,
                    null
                )
            }

            "system" -> {
                tv.text = ""
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_system),
                    null,
                    null
                )
            }

            "telegram" -> {
                tv.text = getString(R.string.vip_share_telegram)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_telegram),
                    null,
                    null
                )
            }

            "tiktok" -> {
                tv.text = getString(R.string.vip_share_tiktok)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.vip_share_tiktok),
                    null,
                    null
                )
            }
        }
    }

    /**
     * These listener callbacks only hide and show the shared loading dialog.
     */
    override fun pauseAds() {
        LoadingDialogHelper.getInstance().dismiss()
    }

    override fun resumeAds() {
        LoadingDialogHelper.getInstance().show(this)
    }

    /**
     * Forwards the finished task to subscribers of the default EventBus.
     */
    override fun onTaskFinished(item: TaskListBean.DataBean.TasksBean) {
        EventBus.getDefault().post(FinishTaskEvent(item))
    }

    override fun showToastMessage(message: String) {
        ToastUtils.show(BaseApp.context, message)
    }

    /**
     * A null view has a null id and matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vip_share_close -> {
                finish()
            }

            R.id.vip_share_link_button, R.id.vip_share_link_text -> {
                GiftStatistics.recordLinkCopy()
                // Copies whatever link loadShareLink left in the view, with an empty label.
                ClipboardUtils.copy(BaseApp.context,"",binding.vipShareLinkText.text.toString())
            }

            R.id.share_item1 -> onShareItemClicked(0)
            R.id.share_item2 -> onShareItemClicked(1)
            R.id.share_item3 -> onShareItemClicked(2)
            R.id.share_item4 -> onShareItemClicked(3)
            R.id.share_item5 -> onShareItemClicked(4)
            R.id.share_item6 -> onShareItemClicked(5)
        }
    }

    /**
     * The binding must be inflated before initViews and loadShareLink, since both use it.
     * loadShareLink runs last and sets the final link text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        binding = VipShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        loadShareLink()
    }
}
