/*
 * Shows the list of available AI emoji styles and walks the user from picking a style to choosing
 * a photo, editing it and opening the emoji editor. A tap on a style stores its id, name and price
 * in the view model and opens a photo-source sheet, whose "photo_source" fragment result starts
 * either the gallery or the camera launcher. Both lead to onImageSelected, then the image editor,
 * then launchEditor, which reads the stored style back from the view model. A loop running while
 * the view is started polls AiEmojiRecordUtil and pushes finished task results into
 * viewModel.result, which shows or hides the tip banner. When AI is enabled, a toolbar coin
 * counter and a daily red dot are kept up to date through EventBus events.
 */
package com.lorrelix.fragment.emoji.ai

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.binding.AiEmojiBinding
import app.ui.binding.FragAiEmojiHeadBinding

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.api.model.AccountInfoUpdateEvent
import com.lorrelix.api.model.AiInfoBean
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.api.model.CoinRedDismissEvent
import com.lorrelix.baseapp.AppAnalytics
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.LazyFragment
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.expressmaker.ExpressMkrActivity
import com.lorrelix.fragment.emoji.AiEmojiRecordUtil
import com.lorrelix.fragment.emoji.edit.AiEmojiEditActivity
import com.lorrelix.gifts.GiftStatistics
import com.lorrelix.gifts.TaskAccountUtil
import com.lorrelix.gifts.VipDetailActivity
import com.lorrelix.ime.font.FontManager
import com.lorrelix.ime.util.ImeGuideManager
import com.lorrelix.pic.ManageAiEmojiListActivity
import com.lorrelix.pic.expression.ExpressionStatistics
import com.lorrelix.areatype.util.CameraHelper
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.emojicon.R as EmojiconR
import com.lorrelix.imageeditor.R as ImageEditorR
import com.lorrelix.baselibrary.R as BaseLibR

import com.lorrelix.customskin.ai.AiApiUtil
import billing.UserManager

import image.EditImageContract
import image.EditImageInput

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiEmojiFragment : LazyFragment() {
    companion object {
        private val argumentKey = "shyfnuwe"

        @JvmStatic
        fun newInstance(param1: String?): AiEmojiFragment =
            AiEmojiFragment().apply {
                // Stores param1 in the arguments under argumentKey; nothing shown here reads it
                // back.
                arguments = Bundle().apply { putString(argumentKey, param1) }
            }
    }

    private lateinit var binding: AiEmojiBinding
    private lateinit var headBinding: FragAiEmojiHeadBinding
    private val viewModel: AiEmojiViewModel by viewModels()
    /**
     * Built on first access, which happens in onContentViewCreated when it is attached to the
     * RecyclerView.
     */
    private val adapter: AiEmojiFragAdapter by lazy { createAdapter() }
    /**
     * The launchers are field initializers so they are registered before the fragment reaches
     * CREATED, as the Activity Result API requires; moving them into a click handler would throw.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onImageSelected(uri, fromGallery = true)
    }
    /**
     * TakePicture writes into the Uri passed at launch and only reports success, so the image is
     * read back from imagePicker afterwards.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        onCropResult(success)
    }
    private val editLauncher =
        registerForActivityResult(EditImageContract()) { uri -> onEditorLaunchResult(uri) }
    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    private val imagePicker: CameraHelper by lazy { createImagePicker() }
    /**
     * Both coin views stay null unless setupToolbar builds the coin menu, so every update through
     * ?. is a no-op otherwise.
     */
    private var coinText: TextView? = null
    private var coinRedDot: View? = null
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Time of the last accepted item tap in milliseconds, used to drop repeated taps.
     */
    private var lastClickTime: Double = 0.0

    fun onImageSelected(uri: Uri?, fromGallery: Boolean) {
        if (uri == null) {
            return
        }
        // Sends the picked or captured image to the image editor along with the picker's
        // directory; its returned Uri arrives in onEditorLaunchResult.
        editLauncher.launch(EditImageInput(uri, imagePicker.getDirectoryPath()))
    }

    private fun onEditorLaunchResult(uri: Uri?) {
        launchEditor(uri, false)
    }


    private fun launchEditor(uri: Uri?, fromGallery: Boolean) {
        if (uri == null) {
            return
        }
        // Falls back to fixed literals when the view model has no style id or quality, or an empty
        // one, so the editor always gets non-empty values.
        val code = viewModel.getStyleId()?.takeIf { it.isNotEmpty() } ?: "female_00"
        val pack = viewModel.quality?.takeIf { it.isNotEmpty() } ?: "90,80,70,60,50"
        // The name was stored by onItemClick before the photo sheet opened, so this relies on that
        // tap having happened first.
        val from = viewModel.getName()
        AiEmojiEditActivity.startEditor(requireActivity(), uri, code, pack, from)
    }


    private fun createImagePicker(): CameraHelper =
        CameraHelper(requireContext())

    private fun onCropResult(success: Boolean) {
        if (success) {
            onImageSelected(imagePicker.getImageUri(), fromGallery = false)
        }
    }

    override fun onPrepare() {}

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AiEmojiBinding.inflate(inflater, container, false)
        // The header is inflated without being attached; onContentViewCreated adds it to the
        // adapter as a header view.
        headBinding = FragAiEmojiHeadBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onContentViewCreated() {
        setupToolbar()
        binding.swipeRefreshLayout.setOnRefreshListener { refreshData() }
        binding.emptyRefresh.setOnClickListener { onRefreshClick(it) }
        binding.swipeRefreshLayout.setColorSchemeColors(
            resources.getColor(
                EmojiconR.color.keyboard_primary_color
            )
        )
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val spaceSize = DimenUtils.getDimension(BaseLibR.dimen.d_16).toInt()
        val itemDecoration = SpaceItemDecoration(spaceSize)
        binding.recyclerView.addItemDecoration(itemDecoration)
        // Because of the header, the first list row sits below the emoji maker entry.
        adapter.addHeaderView(headBinding.root)
        viewModel.styles.observe(viewLifecycleOwner) { list ->
            onListChanged(list)
        }
        viewModel.loading.observe(viewLifecycleOwner) { refreshing ->
            onRefreshingChanged(refreshing)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { message ->
            onLoadError(message)
        }
        viewModel.selectEvent.observe(viewLifecycleOwner) {
            onDataChanged(it)
        }
        viewModel.result.observe(viewLifecycleOwner) {
            updateTip(it)
        }
        binding.aiEmojiTipGroup.setOnClickListener {
            onEditClick(it)
        }
        binding.cancel.setOnClickListener {
            onDismissClick(it)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Listens on the activity's fragment manager because that is where onItemClick shows
        // PhotoSourceBottomSheet; passing this as owner removes the listener when the fragment is
        // destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "photo_source",
            this
        ) { _, bundle -> onPhotoSourceResult(bundle) }
        headBinding.root.setOnClickListener { onEmojiMakerClick(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 每3秒查询一次任务状态
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // repeatOnLifecycle cancels the loop when the view stops and starts it fresh on each
            // start, so polling only runs while visible and ends with the view's scope.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    // Expired records are removed before asking which task still needs a query.
                    AiEmojiRecordUtil.getInstance().removeExpired()
                    val taskId = AiEmojiRecordUtil.getInstance().getNeedQueryTaskId()
                    if (taskId != null) {
                        val pre = AiEmojiRecordUtil.getInstance().getLastResult(taskId)
                        if (pre == null) {
                            if (AiEmojiRecordUtil.getInstance().isExpired()) {
                                val result = AiEmojiRecordUtil.getInstance().getLastResult(taskId)
                                viewModel.result.postValue(result)
                            }
                        } else {
                            // The result is only posted when its task_id differs
                            // (case-sensitively) from the one already shown; with no current value
                            // the comparison is against null, so the first result is always
                            // posted.
                            if (!pre.task_id.equals(
                                    viewModel.result.value?.task_id,
                                    ignoreCase = false
                                )
                            ) {
                                viewModel.result.postValue(pre)
                            }
                        }
                    }
                    // Suspends rather than blocks the main thread, and is where cancellation from
                    // repeatOnLifecycle takes effect.
                    delay(3000)
                }
            }
        }
    }

    override fun lazyLoad() {
        // Called by LazyFragment for the first load; the flag passed is false here and true for
        // user refreshes.
        viewModel.fetchData(false)
    }

    private fun refreshData() {
        viewModel.fetchData(true)
    }

    private fun onListChanged(list: List<AiInfoBean>?) {
        // A null list is ignored and the previous rows stay on screen.
        list?.let {
            val data = ArrayList<AiInfoBean>()
            for (info in it) {
                if (info.available) {
                    data.add(info)
                }
            }
            // The empty view reflects only available styles, so a list with three entries none of
            // which are available still shows it.
            binding.emptyView.isVisible = data.isEmpty()
            adapter.setNewData(data)
        }
    }

    private fun onRefreshClick(view: View) {
        // Skips a second fetch while one is running; setting isRefreshing here also makes
        // onItemClick ignore taps until loading ends.
        if (binding.swipeRefreshLayout.isRefreshing) {
            return
        }
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.fetchData(true)
    }

    private fun createAdapter(): AiEmojiFragAdapter {
        return AiEmojiFragAdapter(mutableListOf())
    }

    private fun onEmojiMakerClick(view: View) {
        AppAnalytics.getInstance().trackClick(BaseApp.appContext)
        ExpressMkrActivity.start(context, false)
        EventTracker(BaseApp.appContext).setEvent("FaceSticker")
            .addArgument("select", "Emoji")
            .report()
    }


    private fun openManageList() {
        ExpressionStatistics.report(context, "点击表情面板删除表情按钮")
        val intent = Intent(context, ManageAiEmojiListActivity::class.java)
        requireActivity().startActivity(intent)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (binding.swipeRefreshLayout.isRefreshing) {
            return
        }
        val now = System.currentTimeMillis().toDouble()
        // With a timeout of T ms, a tap arriving less than T ms after the last accepted one is
        // dropped and does not update lastClickTime.
        if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return
        }
        lastClickTime = now
        // Bounds-checks against the adapter's current data so a position from a list replaced
        // mid-tap is ignored.
        if (position >= 0 && position < this.adapter.data.size) {
            val info = this.adapter.data[position] as AiInfoBean?
            if (info == null) {
                return
            }
            AiEmojiRecordUtil.getInstance().removeExpired()
            AppAnalytics.getInstance().trackClick(BaseApp.appContext)
            viewModel.setStyleId(info.id)
            viewModel.setName(info.name)
            // A missing price becomes 10000.
            viewModel.price = info.price?.toInt() ?: 10000
            val dialog = PhotoSourceBottomSheet()
            dialog.show(requireActivity().supportFragmentManager, "PhotoBottomSheet")
            EventTracker(BaseApp.appContext).setEvent("FaceSticker")
                .addArgument("select", info.id)
                .report()
        }
    }

    private fun onPhotoSourceResult(bundle: Bundle) {
        // Any other or missing source value does nothing.
        when (bundle.getString("source")) {
            "gallery" -> launchGallery()
            "camera" -> launchCamera()
        }
    }

    private fun updateTip(result: AiResultBean?) {
        if (result == null) {
            binding.aiEmojiTipGroup.visibility = View.GONE
            return
        }
        binding.aiEmojiTipGroup.visibility = View.VISIBLE
        // Shows the image of the first entry in result.infos as the tip thumbnail.
        Glide.with(binding.aiEmojiTipImage)
            .load(result.infos[0].url)
            .into(binding.aiEmojiTipImage)
    }

    private fun launchGallery() {
        galleryLauncher.launch("image/*")
    }


    private fun launchCamera() {
        // If the helper cannot provide a target Uri, the camera is not opened and nothing else
        // happens.
        val photoUri = imagePicker.takePhoto()
        if (photoUri != null) {
            cameraLauncher.launch(photoUri)
        }
    }


    private fun onDismissClick(view: View) {
        clearRecordResult()
    }

    private fun onEditClick(view: View) {
        val response = viewModel.result.value
        if (response != null) {
            // Opens the editor with the finished result, then clears the record so the poll loop
            // does not show it again and the tip hides.
            AiEmojiEditActivity.startResultEditor(requireActivity(), response)
            clearRecordResult()
        }
    }

    private fun clearRecordResult() {
        AiEmojiRecordUtil.getInstance().clear()
        // Posting null makes updateTip hide the tip group.
        viewModel.result.postValue(null)
    }

    private fun onDataChanged(success: Boolean?) {
        // The boolean is ignored; every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    private fun onLoadError(message: String?) {
        // The message itself is not displayed; any non-empty message leads to the same generic
        // load_failed toast.
        if (!message.isNullOrEmpty()) {
            ToastUtils.show(context, ImageEditorR.string.load_failed)
        }
    }

    private fun onRefreshingChanged(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    private fun setupToolbar() {
        // With AI disabled the toolbar is left untouched and no coin views exist.
        if (AiApiUtil.isAiEnabled()) {
            binding.toolbarLayout.toolbar.visibility = View.VISIBLE
            binding.toolbarLayout.toolbar.setTitleTypeface(FontManager.getInstance().getDefaultTypeface())
            binding.toolbarLayout.toolbar.setMenuIcon(R.drawable.skin_download)
            binding.toolbarLayout.toolbar.setOnMenuClickListener {
                onMenuClick(it)
            }
            if (UserManager.getInstance().isCoinEnabled()) {
                val coinMenu = LayoutInflater.from(context).inflate(R.layout.coin_menu, null)
                coinText = coinMenu.findViewById(R.id.vip_menu_coin_text)
                coinRedDot = coinMenu.findViewById(R.id.menu_coin_red)
                // Called with read = false so the dot is shown or hidden from the stored day
                // without changing it.
                updateCoinRedDot(false)
                coinMenu.setOnClickListener {
                    openVipDetail(it)
                }
                coinText?.typeface = FontManager.getInstance().getNumberTypeface()
                binding.toolbarLayout.toolbar.setOtherSideCustomMenuView(coinMenu)
                // The count is read once here; later changes arrive through onAccountInfoChange.
                coinText?.text = "${TaskAccountUtil.getInstance().getCoins()}"
            } else {
                binding.toolbarLayout.toolbar.setTitle(R.string.activity_aimoji_title)
            }
        }
    }

    private fun onMenuClick(view: View) {
        AppAnalytics.getInstance().trackClick(BaseApp.appContext)
        // openManageList is handed over as the action for ImeGuideManager.checkThenRun to run.
        ImeGuideManager.checkThenRun(context) {
            openManageList()
        }
    }

    private fun openVipDetail(view: View) {
        GiftStatistics.reportSource("Coins_page_emoji")
        // Marks today's dot as read before leaving for the VIP page.
        updateCoinRedDot(read = true)
        VipDetailActivity.start(
            activity,
            arrayOf("gem_top"),
            null,
            null,
            null,
            null
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountInfoChange(event: AccountInfoUpdateEvent?) {
        coinText?.text = "${TaskAccountUtil.getInstance().getCoins()}"
    }

    private fun updateCoinRedDot(read: Boolean) {
        // The formatter is created once and reused; the fixed pattern and Locale.ENGLISH keep the
        // day string the same across device locales.
        if (dateFormat == null) {
            dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        }
        val dateFormat = dateFormat!!
        val formatDay = dateFormat.format(System.currentTimeMillis())
        // Reading stores today's day string and broadcasts CoinRedDismissEvent so other
        // subscribers hide their dots too; this fragment receives it as well.
        if (read) {
            coinRedDot?.visibility = View.GONE
            PrefUtils.putString(
                BaseApp.appContext, "KEY_TASK_RED_DAY",
                formatDay
            )
            EventBus.getDefault().post(CoinRedDismissEvent())
        } else {
            val prefDay = PrefUtils.getString(
                BaseApp.appContext,
                "KEY_TASK_RED_DAY",
                ""
            )
            // The dot shows once per day: if the stored string equals today's formatted day it
            // stays hidden, and on the next day the strings differ so it reappears.
            if (formatDay == prefDay) {
                coinRedDot?.visibility = View.GONE
            } else {
                coinRedDot?.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinRedDismiss(event: CoinRedDismissEvent?) {
        coinRedDot?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to the same AI flag as the coin toolbar, and onDestroy checks the
        // flag again so register and unregister stay paired.
        if (AiApiUtil.isAiEnabled()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy to match registration in onCreate, so events can arrive while
        // the view is gone; the ?. on coin views makes those updates harmless.
        if (AiApiUtil.isAiEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
