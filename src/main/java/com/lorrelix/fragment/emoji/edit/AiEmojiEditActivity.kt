/*
 * Turns one picked photo into AI stickers and lets the user save the chosen ones into the
 * keyboard's emoji set. The screen opens in one of two ways. With an image URI and style extras,
 * it starts a new generation through AiEmojiEditModel. With a serialized AiResultBean, it only
 * shows an earlier result again. The model's resultLiveData drives the screen: its status switches
 * between the making, success and failure layouts, and its infos list fills the grid and decides
 * whether saving is enabled. Saving goes through purchaseAndSave, which saves at once or first
 * spends coins through TaskAccountUtil, and then saveSelectedToKeyboard downloads and copies the
 * selected files in parallel and registers them with EmojiDataManager.
 */
package com.lorrelix.fragment.emoji.edit

import billing.UserManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.widgets.GridSpacingItemDecoration
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.common.util.info.DeviceInfo
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.fragment.emoji.AiEmojiRecordUtil
import com.lorrelix.fragment.emoji.EmojiDataManager
import com.lorrelix.gifts.SubscriptionsDialogActivity
import com.lorrelix.gifts.TaskAccountUtil
import com.lorrelix.gifts.VipDetailActivity
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.InputTestActivity
import com.lorrelix.util.BlurTransformation
import com.lorrelix.util.Logger
import com.lorrelix.util.ProgressImageLoader
import com.lorrelix.util.RtlUtils
import app.ui.binding.AiEmojiEditActivityBinding
import com.lorrelix.fragment.emoji.EmojiRefreshEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AiEmojiEditActivity : BaseActivity() {
    /**
     * Intent extra keys. startEditor and startResultEditor write them, and onCreate reads them
     * back.
     */
    companion object {
        private const val EXTRA_RESULT_JSON = "RESULT_JSON"
        private const val EXTRA_STYLE_ID = "ai_style_id"
        private const val EXTRA_STYLE_NAME = "ai_style_name"
        private const val EXTRA_PIC_QUALITY = "ai_pic_quality"

        /**
         * Starts a fresh generation. The photo travels as the intent data, and the style id,
         * quality and name travel as extras.
         */
        @JvmStatic
        fun startEditor(context: Activity, uri: Uri, styleId: String, quality: String, name: String) {
            val targetIntent = Intent(context, AiEmojiEditActivity::class.java)
            targetIntent.data = uri
            targetIntent.putExtra(EXTRA_STYLE_ID, styleId)
            targetIntent.putExtra(EXTRA_PIC_QUALITY, quality)
            targetIntent.putExtra(EXTRA_STYLE_NAME, name)
            context.startActivity(targetIntent)
        }

        /**
         * Reopens a finished result. The whole bean is sent as Gson JSON, so onCreate can rebuild
         * it without a new request.
         */
        @JvmStatic
        fun startResultEditor(context: Activity, resultJson: AiResultBean) {
            val targetIntent = Intent(context, AiEmojiEditActivity::class.java)
            targetIntent.putExtra(EXTRA_RESULT_JSON, JsonUtils.getGson().toJson(resultJson))
            context.startActivity(targetIntent)
        }
    }

    /**
     * Activity-scoped model that owns the generation task, its status, styleId and the result
     * list.
     */
    private val viewModel by viewModels<AiEmojiEditModel>()

    /**
     * Starts empty and is filled from the infos of each resultLiveData value.
     */
    private val adapter = AiEmojiEditAdapter(arrayListOf())
    /**
     * Mirrors viewModel.styleId after onCreate. It is passed to the subscription screens and the
     * coin exchange, and used in saved file names.
     */
    var styleId: String = ""

    private var styleName: String = ""
    private var quality: String = ""

    private var _binding: AiEmojiEditActivityBinding? = null
    /**
     * Throws if read before onCreate inflates the binding.
     */
    private val binding get() = _binding!!

    private var imageUri: Uri? = null
    /**
     * Milliseconds of the last accepted tap. The save button and grid item clicks share it, so
     * with a 300 ms timeout an item tap at 1000 makes a save tap at 1200 be ignored.
     */
    private var lastClickTime = 0.0
    /**
     * True when opened from a stored result. In that case no generation, progress GIF or blurred
     * preview is started.
     */
    private var fromResultJson: Boolean = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        _binding = AiEmojiEditActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // A non-empty result JSON takes priority over the URI and style extras.
        val resultJson = intent.getStringExtra(EXTRA_RESULT_JSON)
        if (!resultJson.isNullOrEmpty()) {
            val result = JsonUtils.getGson().fromJson(resultJson, AiResultBean::class.java)
            // postValue runs before the observers below exist. LiveData keeps the latest value and
            // delivers it once they are attached and the activity is started.
            viewModel.resultLiveData.postValue(result)
            viewModel.faceLiveData.postValue(result.faceUrl)
            viewModel.styleId = result.styleId
            styleId = viewModel.styleId
            quality = "90,80,70,60,50"
            // The original photo URL becomes imageUri, which feeds the blurred background and the
            // face fallback.
            imageUri = result.orinUrl.toUri()
            styleName = result.name
            fromResultJson = true
        } else {
            imageUri = intent.data
            viewModel.styleId = intent.getStringExtra(EXTRA_STYLE_ID) ?: ""
            styleId = viewModel.styleId
            // The quality list falls back to the same fixed string used for stored results.
            quality = intent.getStringExtra(EXTRA_PIC_QUALITY) ?: "90,80,70,60,50"
            styleName = intent.getStringExtra(EXTRA_STYLE_NAME) ?: ""
        }
        // Without an image, setup stops here. No generation starts, and none of the observers,
        // click handlers, grid setup or back callback below are attached.
        if (imageUri == null) {
            return
        }
        // Only a fresh request shows the animated progress GIF over a blurred preview and asks the
        // model to generate with the chosen style and quality.
        if (!fromResultJson) {
            Glide.with(this).asGif().load(R.drawable.ai_edit_process).into(binding.previewProgress)
            Glide.with(binding.previewIv).load(imageUri)
                .transform(BlurTransformation(50))
                .into(binding.previewIv)
            viewModel.makeAiEffect(this, imageUri!!, viewModel.styleId, quality)
        }
        Glide.with(binding.bkg).load(imageUri)
            .transform(BlurTransformation(80))
            .into(binding.bkg)
        // Model error messages are shown in a dialog only in debug builds.
        if (AppConfig.isDebug()) {
            viewModel.errorEvent.observe(this) {
                CustomDialog(this).inflateViews().setTitle("error msg").setMessage(it).show()
            }
        }
        // Null face values are ignored, and an empty URL falls back to the original image.
        viewModel.faceLiveData.observe(this) {
            it?.let { url ->
                val uri = if (url.isEmpty()) imageUri else Uri.parse(url)
                ProgressImageLoader(uri, binding.aiEmojiFace, binding.aiEmojiFaceDec).start()
            }
        }
        viewModel.resultLiveData.observe(this) {
            it?.let { res ->
                if (res.isMakingStatus()) {
                    val makingAnim = binding.previewProgress.drawable as? android.graphics.drawable.Animatable
                    if (makingAnim != null && !makingAnim.isRunning) {
                        makingAnim.start()
                    }
                    binding.editMakingGroup.setVisibility(View.VISIBLE)
                    binding.aiFaceGroup.setVisibility(View.GONE)
                    binding.editExitRedo.setVisibility(View.GONE)
                    updateSuccessViews(false)
                } else if (res.isMakingSuccess()) {
                    binding.editMakingGroup.setVisibility(View.GONE)
                    binding.aiFaceGroup.setVisibility(View.VISIBLE)
                    binding.editExitRedo.setVisibility(View.GONE)
                    binding.reportIcon.setVisibility(View.VISIBLE)
                    updateSuccessViews(true)
                    updateSaveButtons()
                    updateCoinText()
                } else {
                    binding.editMakingGroup.setVisibility(View.GONE)
                    binding.aiFaceGroup.setVisibility(View.VISIBLE)
                    binding.editExitRedo.setVisibility(View.VISIBLE)
                    updateSuccessViews(false)
                    // Status 1007 shows the no-face message. Every other failure shows the generic
                    // make-failed message.
                    if (res.status == 1007) {
                        ToastUtils.show(this, R.string.emoji_no_face)
                    } else {
                        ToastUtils.show(this, R.string.ai_edit_make_failed)
                    }

                }
            }
            // The grid follows the result's infos list. A null result or a null list empties the
            // grid.
            if (it?.infos != null) {
                adapter.setNewData(it.infos)
            } else {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
        }
        binding.editExitRedo.setOnClickListener {
            // Exits without cancelling the model's task, unlike the cancel button below.
            EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "quit").send()
            finish()
        }
        binding.reportIcon.setOnClickListener {
            val reportDialog = ReportReasonDialog()
            // The chosen report reason is passed to the model's reportFeedback.
            reportDialog.onReasonSelected = { reason ->
                viewModel.reportFeedback(reason)
            }
            reportDialog.show(supportFragmentManager, "ReportBottomSheetDialog")
        }
        binding.cancel.setOnClickListener {
            EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "cancel").send()
            // Cancels the model's task before closing the screen.
            viewModel.cancelTask()
            finish()
        }

        binding.vipSave.setOnClickListener {
            val now = System.currentTimeMillis().toDouble()
            // Ignores a second tap that comes within the double-tap timeout of the last accepted
            // tap.
            if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
            lastClickTime = now
            EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "save").send()
            purchaseAndSave()
        }
        binding.coinDownload.setOnClickListener {
            EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "coin").send()
            purchaseAndSave()
        }
        binding.buyVip.setOnClickListener {
            // Opens the subscription screen with the ai_sticker source and the current styleId.
            SubscriptionsDialogActivity.start(this@AiEmojiEditActivity, arrayOf("ai_sticker"), null, styleId, null, null)
            EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "VIP").send()
        }

        binding.bottomTaskGroup.setOnClickListener {
            VipDetailActivity.start(this@AiEmojiEditActivity, arrayOf("ai_sticker"), null, styleId, null, null)
        }

        binding.resultRv.adapter = adapter
        // The result grid has three columns and follows the device's right-to-left setting.
        val layoutManager = RtlGridLayoutManager(this, 3)
        layoutManager.setRtl(RtlUtils.isRtl())
        binding.resultRv.layoutManager = layoutManager
        val itemWidth = DimenUtils.getDimension(R.dimen.ai_edit_dec_width).toInt()
        binding.resultRv.addItemDecoration(GridSpacingItemDecoration(itemWidth, itemWidth, binding.resultRv))
        adapter.setOnItemClickListener { _, _, position ->
            val now = System.currentTimeMillis().toDouble()
            if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) return@setOnItemClickListener
            lastClickTime = now
            // Position is checked against adapter.data before getItem. Only downloaded items can
            // be toggled, and each toggle refreshes the save buttons.
            if (position in 0 until adapter.data.size) {
                val item = adapter.getItem(position)
                if (item != null && item.isDownloaded) {
                    item.isSelected = !item.isSelected
                    adapter.notifyItemChanged(position)
                    updateSaveButtons()
                }
            }
        }
        // Each finished item download re-checks the buttons, because only items that are both
        // selected and downloaded enable saving.
        adapter.downloadListener = { _, _ ->
            updateSaveButtons()
        }
        if (RtlUtils.isRtl()) {
            binding.navBack.rotation = 180f
        }
        // Goes through the dispatcher, so the nav button reaches the same exit dialog as system
        // back.
        binding.navBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // An always-enabled callback replaces the default back behaviour, so leaving needs
        // confirmation in showExitDialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the save views on return, such as from the subscription screen, because
        // login and VIP state may have changed.
        viewModel.resultLiveData.value?.let {
            updateSuccessViews(it.isMakingSuccess())
        }
    }

    /**
     * Builds a tag from the user id, or the device id when that is empty, plus the task id. For
     * example, user u1 and task t9 give ai_emoji_u1_t9, and a missing result gives
     * ai_emoji_u1_unKnow.
     */
    private fun buildFileTag(): String {
        var id = TaskAccountUtil.getInstance().getUserId()
        if (TextUtils.isEmpty(id)) {
            id = DeviceInfo.getDeviceId(this)
        }
        val taskId = viewModel.resultLiveData.value?.task_id ?: "unKnow"
        return "ai_emoji_${id}_${taskId}"
    }

    private fun showExitDialog() {
        // Stay only logs the choice. Exit logs it, reports the exit status and closes the screen.
        CustomDialog(this).inflateViews()
            .setMessage(getString(R.string.ai_emoji_edit_dialog_msg))
            .setPositiveButton(getString(R.string.ai_emoji_edit_dialog_stay)) { _, _ ->
                EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "stay").send()
                false
            }
            .setNegativeButton(getString(R.string.ai_emoji_edit_dialog_cancel)) { _, _ ->
                EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", "exit").send()
                reportExitStatus()
                finish()
                false
            }
            .show()
    }

    /**
     * Returns true only for a logged-in user who is not VIP. purchaseAndSave, updateSuccessViews
     * and updateCoinText all branch on this result.
     */
    private fun isVipSubscribed(): Boolean {
        return UserManager.instance.isLoggedIn() && !UserManager.instance.isVip()
    }

    /**
     * Stops recording if the model is still processing, then logs back_wait, back_success or
     * back_fail from the result status, or unKnow when there is no result.
     */
    private fun reportExitStatus() {
        finishRecording()
        val resultBean = viewModel.resultLiveData.value
        val status = when {
            resultBean == null -> "unKnow"
            resultBean.isMakingStatus() -> "back_wait"
            resultBean.isMakingSuccess() -> "back_success"
            resultBean.isMakingCancel() || resultBean.isMakingFailed() -> "back_fail"
            else -> "unKnow"
        }
        EventTracker(BaseApp.context).setEvent("FaceSticker").addParam("GenPage_action", status).send()
    }

    private fun purchaseAndSave() {
        if (UserManager.instance.isVip()) {
            EventTracker(BaseApp.context).setEvent("VIP_Used").addParam("from", "ai_sticker").addParam("aiSticker", styleId).send()
        }
        // When isVipSubscribed is false, meaning the user is logged out or VIP, files are saved
        // without any coin charge.
        if (!isVipSubscribed()) {
            saveSelectedToKeyboard()
            return
        }
        val taskId = viewModel.resultLiveData.value?.task_id
        if (!taskId.isNullOrEmpty() && AiEmojiRecordUtil.instance.isRecorded(taskId)) {
            // Already paid for this task: save without charging again
            saveSelectedToKeyboard()
            return
        }
        val price = getPrice()
        if (price == null) {
            Logger.d(AiApiUtil.TAG, "get price failed")
            return
        }
        // The charge is skipped when coins run short. For example, a price of 50 with 30 coins
        // opens VipDetailActivity instead.
        if (price > TaskAccountUtil.getInstance().getCoins()) {
            VipDetailActivity.start(this, arrayOf("ai_sticker"), null, styleId, null, null)
            return
        }
        val fileTag = buildFileTag()
        LoadingDialogHelper.getInstance().show(this)
        // The loading dialog stays up during the exchange. It is dismissed on failure, and on
        // success saveSelectedToKeyboard takes over.
        TaskAccountUtil.getInstance().exchangeCoin(
            fileTag, 5, styleId,
            null, null, object : TaskAccountUtil.TaskCallBack {
                override fun onRequestOk(o: Any?) {
                    Logger.d(AiApiUtil.TAG, "buy success")
                    // Marking the task as recorded makes later saves of the same task skip the
                    // charge.
                    viewModel.resultLiveData.value?.task_id?.let {
                        AiEmojiRecordUtil.instance.markRecorded(it, true)
                    }
                    saveSelectedToKeyboard()
                }

                override fun onRequestFail(s: String?) {
                    Logger.d(AiApiUtil.TAG, "buy failed:$s")
                    ToastUtils.show(BaseApp.context, R.string.try_after_connect_network)
                    LoadingDialogHelper.getInstance().dismiss()
                }

            })
    }

    /**
     * Saving is refused while the model is processing or when no result item is selected.
     */
    private fun saveSelectedToKeyboard() {
        if (viewModel.isProcessing) {
            ToastUtils.showText(this, "making...")
            return
        }
        val selectedItems = viewModel.resultLiveData.value
            ?.infos
            ?.filter { it != null && it.isSelected }
        if (selectedItems.isNullOrEmpty()) {
            ToastUtils.showText(this, "nothing choose")
            return
        }

        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed. It starts
        // on Main to show and dismiss the dialog.
        lifecycleScope.launch(Dispatchers.Main) {
            LoadingDialogHelper.getInstance().show(this@AiEmojiEditActivity)
            try {
                var successCount = 0
                val savedFileNames = ArrayList<String>()
                // One timestamp is taken for the batch, and each file subtracts its index. Three
                // items get 5000, 4999 and 4998, so names differ within one save even when labels
                // match.
                val timestamp = System.currentTimeMillis()
                // Each selected item downloads and copies in its own IO coroutine, so the items
                // run in parallel.
                val tasks = selectedItems.mapIndexed { index, item ->
                    async(Dispatchers.IO) {
                        item?.let { info ->
                            try {
                                // The blocking Glide download is acceptable here only because it
                                // runs on the IO dispatcher. It yields a local file.
                                val file = Glide.with(this@AiEmojiEditActivity)
                                    .downloadOnly()
                                    .load(info.url)
                                    .submit()
                                    .get()
                                val dir = File(AiApiUtil.getEmojiDir())
                                // The emoji directory is created on demand before the first copy
                                // into it.
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                                val ext = FileUtils.getSuffix(info.url)
                                val label = info.label ?: ""
                                val tag = styleId.ifEmpty { "AiSticker" }
                                // Name layout: TAG, underscore, style tag, colon, label,
                                // underscore, stamp, then the URL's suffix.
                                val target = File(dir, AiApiUtil.TAG + "_" + tag + ":" + label + "_" + (timestamp - index) + ext)
                                if (!FileUtils.copyFile(file, target)) {
                                    Logger.i("AI_EMOJI", "copy failed: ${target.name}")
                                } else {
                                    // The count and the name list are changed together under one
                                    // lock, because several IO coroutines can finish at the same
                                    // time.
                                    synchronized(savedFileNames) {
                                        successCount++
                                        savedFileNames.add(target.name)
                                    }
                                    Logger.i("AI_EMOJI", "copy success: ${target.name}")
                                }
                            } catch (e: Exception) {
                                // A failed item is skipped; the others are still saved
                            }
                            Unit
                        }
                    }
                }
                // All copies finish before the count is read. Per-item failures are caught inside
                // each task, so awaiting them does not throw for those.
                tasks.forEach { it.await() }
                LoadingDialogHelper.getInstance().dismiss()

                // If at least one file was copied, the names go into the style's folder (AImoji
                // when styleName is empty), the emoji list is refreshed, the test input screen
                // opens and this screen closes. If none was copied, the user stays here.
                if (successCount > 0) {
                    val folder = styleName.ifEmpty { "AImoji" }
                    EmojiDataManager.instance.addAiEmojis(folder, savedFileNames)

                    // Notify UI
                    EventBus.getDefault().post(EmojiRefreshEvent(2, AiApiUtil.TAG))
                    InputTestActivity.launch(BaseApp.context)
                    this@AiEmojiEditActivity.finish()
                } else {
                    ToastUtils.show(this@AiEmojiEditActivity, com.lorrelix.imageeditor.R.string.opera_fail)
                }
            } catch (e: Exception) {
                LoadingDialogHelper.getInstance().dismiss()
                ToastUtils.show(this@AiEmojiEditActivity, com.lorrelix.imageeditor.R.string.opera_fail)
            }
        }
    }

    /**
     * Falls back to 100000 when there is no result or no price. With a smaller coin balance,
     * purchaseAndSave then sends the user to VipDetailActivity.
     */
    fun getPrice(): Int? {
        return viewModel.resultLiveData.value?.price?: 100000
    }

    private fun finishRecording() {
        // Stops recording only while the model reports it is still processing.
        if (viewModel.isProcessing) {
            AiEmojiRecordUtil.instance.stop()
        }
    }

    private fun updateSaveButtons() {
        val hasSelectedDownloaded = getAdapterSelectionState()
        updateSaveEnabled(hasSelectedDownloaded)
    }

    private fun getAdapterSelectionState(): Boolean {
        // Reads from the result's infos rather than the adapter. It returns false when there is no
        // result or no list.
        val result = viewModel.resultLiveData.value ?: return false
        val infos = result.infos ?: return false
        return infos.any { it.isSelected && it.isDownloaded }
    }

    private fun updateSaveEnabled(enabled: Boolean) {
        // Disabled buttons are dimmed to 40 percent opacity. vipSave is only enabled or disabled,
        // and its alpha is left unchanged.
        val alpha = if (enabled) 1.0f else 0.4f
        binding.buyVip.alpha = alpha
        binding.coinDownload.alpha = alpha
        binding.vipSave.setEnabled(enabled)
        binding.buyVip.setEnabled(enabled)
        binding.coinDownload.setEnabled(enabled)
    }

    private fun updateSuccessViews(isSuccess: Boolean) {
        // Any non-success hides both save options. On success, the coin group is shown when
        // isVipSubscribed is true, and the direct vipSave button is shown otherwise.
        if (!isSuccess) {
            binding.vipSave.visibility = View.GONE
            binding.editSuccessGroup.visibility = View.GONE
            return
        }
        if (isVipSubscribed()) {
            binding.vipSave.visibility = View.GONE
            binding.editSuccessGroup.visibility = View.VISIBLE
        } else {
            binding.vipSave.visibility = View.VISIBLE
            binding.editSuccessGroup.visibility = View.GONE
        }
    }

    private fun updateCoinText() {
        // The price text is filled in only when the coin group is the visible save option.
        if (isVipSubscribed()) {
            val price = getPrice()
            binding.downloadText.text = String.format(
                BaseApp.context.resources.getString(R.string.coin_format),
                price
            )
        }
    }

}
