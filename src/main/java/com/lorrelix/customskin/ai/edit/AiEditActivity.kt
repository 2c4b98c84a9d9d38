/*
 * Runs an AI image effect on a picture passed in by the launching screen, shows blurred previews
 * while it works, and lets the user choose one result image to return. The view model does the
 * work: onCreate calls makeAiEffect, then observes resultLiveData (status and result list, drawn
 * by bindResult) and infoLiveData (the selected item, drawn by bindImage). Tapping an item posts
 * it to infoLiveData. The edit button downloads that item's URL through Glide and hands the file
 * path back with setResult. Click handlers share lastClickTime to drop rapid repeats, and
 * screenshot detection is registered in onStart and removed in onStop.
 */
package com.lorrelix.customskin.ai.edit

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AiEditBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.api.model.AiResultBean
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.fragment.emoji.edit.ReportReasonDialog
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.BlurTransformation
import com.lorrelix.util.RtlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.JvmStatic

class AiEditActivity : BaseActivity() {

    private var binding: AiEditBinding? = null

    /**
     * Throws if called before onCreate assigns the binding, so every view access must happen after
     * inflation.
     */
    private fun getBinding() = binding!!

    private val viewModel by viewModels<AiEditModel>()

    private fun getModel() = viewModel

    /**
     * Read from the launching intent in onCreate and kept across recreation via the instance-state
     * bundle; onCreate and onRedoClick pass it to makeAiEffect.
     */
    private var picPath: String = ""

    private var styleId: String = ""

    /**
     * Passed to the view model as an unparsed string; "90,80,70,60,50" is used whenever no value
     * was supplied.
     */
    private var quality: String = ""

    // Clicks within the double-tap timeout of the previous one are ignored
    private var lastClickTime = 0.0

    /**
     * The integer reason chosen in ReportReasonDialog is forwarded to the view model's
     * reportFeedback.
     */
    private fun showReportDialog(view: View){
        val dialog = ReportReasonDialog()
        dialog.onReasonSelected = {
            onReportReasonSelected(it)
        }
        dialog.show(supportFragmentManager, "ReportBottomSheetDialog")
    }

    private fun onReportReasonSelected(reason: Int){
        getModel().reportFeedback(reason)
    }

    /**
     * If the timeout were 300 ms and the last accepted click was at t=1000, a click at 1200 is
     * ignored and one at 1400 proceeds. Only acts when an item is selected; the image is fetched
     * as a file on the IO dispatcher, and any exception becomes null and shows a failure toast.
     */
    private fun onEditClick(view: View){
        val clickTime = System.currentTimeMillis().toDouble()
        if (clickTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return
        }
        lastClickTime = clickTime
        // lastClickTime is updated before this check, so a tap with nothing selected still starts
        // a new ignore window.
        getModel().infoLiveData.value?.let { info ->
            lifecycleScope.launch(Dispatchers.Main) {
                val file: File? = try {
                    withContext(Dispatchers.IO) {
                        Glide.with(this@AiEditActivity).downloadOnly().load(info.url).submit()
                            .get()
                    }
                } catch (e: Exception) {
                    null
                }
                if (file != null) {
                    // The edit_click parameter carries styleId for AI items and "orig" for the
                    // original picture.
                    EventTracker(BaseApp.context)
                        .event("AISkin")
                        .param("AIGenPage_action", "edit")
                        .param("AIGenPage_edit_click", if (info.isAi) styleId else "orig")
                        .send()
                    val intent = Intent()
                    intent.putExtra("image", file.path)
                    intent.putExtra("fromCamera", FROM_AI)
                    intent.putExtra("IS_AI_SKIN", info.isAi)
                    // Task and style ids come from the latest result and are null if no result has
                    // arrived.
                    intent.putExtra("AI_SKIN_TASK_ID", getModel().resultLiveData.value?.task_id)
                    intent.putExtra("AI_SKIN_STYLE_ID", getModel().resultLiveData.value?.styleId)
                    // Goes back to the caller that launched through start with REQUEST_CODE; the
                    // "fromCamera" extra is set to FROM_AI.
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtils.show(this@AiEditActivity, com.lorrelix.imageeditor.R.string.opera_fail)
                }
            }
        }
    }

    /**
     * Starts empty and is filled or cleared only by bindResult.
     */
    private val adapter = AiEditAdapter(mutableListOf())

    /**
     * Single selection: after the bounds and null checks, every item's flag is cleared, the tapped
     * one is set, and the whole list is redrawn.
     */
    private fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val clickTime = System.currentTimeMillis().toDouble()
        if (clickTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return
        }
        lastClickTime = clickTime
        if (i < 0 || i >= adapter.data.size) {
            return
        }
        val info = adapter.getItem(i) ?: return
        adapter.data.forEach {
            it.isSelected = false
        }
        info.isSelected = true
        // postValue delivers on the main thread later, and the infoLiveData observer then calls
        // bindImage to load the picked picture.
        getModel().infoLiveData.postValue(info)
        adapter.notifyDataSetChanged()
    }

    private fun onBackClick(view: View){
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Only wired up in debug builds, where messageEvent is observed.
     */
    private fun showErrorToast(it: String?) {
        CustomDialog(this)
            .inflateViews().setTitle("error msg")
            .setMessage(it).show()
    }

    /**
     * Three cases: still making shows the progress group; success shows the edit button and report
     * icon; any other status shows the failure group with a toast. Status 1008 gets its own toast,
     * and 1008 or 1009 replaces the remake button with a spacer. A null result changes no
     * visibility but still empties the list.
     */
    private fun bindResult(it: AiResultBean?) {
        if (it != null) {
            when {
                it.isMakingStatus() -> {
                    getBinding().editMakingGroup.visibility = View.VISIBLE
                    getBinding().editBtn.visibility = View.GONE
                    getBinding().editFailGroup.visibility = View.GONE
                }
                it.isMakingSuccess() -> {
                    getBinding().editMakingGroup.visibility = View.GONE
                    getBinding().editBtn.visibility = View.VISIBLE
                    getBinding().editFailGroup.visibility = View.GONE
                    // This method only ever makes the report icon visible; the other branches
                    // leave it as it was.
                    getBinding().reportIcon.visibility = View.VISIBLE
                }
                else -> {
                    getBinding().editMakingGroup.visibility = View.GONE
                    getBinding().editBtn.visibility = View.GONE
                    getBinding().editFailGroup.visibility = View.VISIBLE
                    if (it.status == 1008) {
                        ToastUtils.show(this, R.string.ai_skin_invalidate_image)
                    } else {
                        ToastUtils.show(this, R.string.ai_edit_make_failed)
                    }
                    if (it.status == 1009 || it.status == 1008) {
                        getBinding().editRemake.visibility = View.GONE
                        getBinding().editFailSpace.visibility = View.VISIBLE
                    } else {
                        getBinding().editRemake.visibility = View.VISIBLE
                        getBinding().editFailSpace.visibility = View.GONE
                    }
                }
            }

        }
        // Null infos clear the old entries, so stale results never stay on screen.
        if (it?.infos != null) {
            adapter.setNewData(it.infos)
        } else {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the spinner and hides it on both success and failure. Returning false lets Glide still
     * apply the drawable or error handling itself. A null item leaves the current preview
     * unchanged.
     */
    private fun bindImage(it: AiResultBean.AiResultInfo?) {
        if (it != null) {
            getBinding().aiProgress.visibility = View.VISIBLE
            Glide.with(this)
                .load(it.url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        getBinding().aiProgress.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        getBinding().aiProgress.visibility = View.GONE
                        return false
                    }

                })
                .into(getBinding().previewIv)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        binding = AiEditBinding.inflate(LayoutInflater.from(this))
        setContentView(getBinding().root)
        picPath = intent.getStringExtra(PIC_PATH_KEY) ?: ""
        styleId = intent.getStringExtra(STYLE_ID_KEY) ?: ""
        quality = intent.getStringExtra(QUALITY_KEY) ?: "90,80,70,60,50"
        // With no picture path the screen stays blank: no effect is started and no observers,
        // click listeners or back callback are attached.
        if (TextUtils.isEmpty(picPath)) {
            return
        }
        Glide.with(this)
            .asGif()
            .load(R.drawable.ai_edit_process)
            .into(getBinding().previewProgress)
        // The source picture is shown blurred (radius 50) until bindImage replaces it, over a more
        // strongly blurred (80) background.
        Glide.with(getBinding().previewIv)
            .load(picPath)
            .transform(BlurTransformation(50))
            .into(getBinding().previewIv)

        Glide.with(getBinding().background)
            .load(picPath)
            .transform(BlurTransformation(80))
            .into(getBinding().background)

        // Started before the observers are attached; LiveData hands its latest value to an
        // observer once it becomes active, so early results are not lost.
        getModel().makeAiEffect(this, picPath, styleId, quality)

        if (AppConfig.isDebug()) {
            getModel().messageEvent.observe(this, Observer {
                showErrorToast(it)
            })
        }
        getModel().resultLiveData.observe(this, Observer {
            bindResult(it)
        })
        getModel().infoLiveData.observe(this, Observer {
            bindImage(it)
        })
        getBinding().editRemake.setOnClickListener {
            onRedoClick(it)
        }
        getBinding().editSelect.setOnClickListener {
            onQuitClick(it)
        }
        getBinding().cancel.setOnClickListener {
            onCancelClick(it)
        }
        getBinding().reportIcon.setOnClickListener {
            showReportDialog(it)
        }
        getBinding().editBtn.setOnClickListener {
            onEditClick(it)
        }
        getBinding().resultRv.adapter = adapter
        // reverseLayout follows RtlUtils.isRtl so the result strip runs right to left in RTL
        // locales.
        getBinding().resultRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, RtlUtils.isRtl())
        val firstMargin = DimenUtils.getDimen(R.dimen.ai_edit_dec_width)
            .toInt()
        val otherMargin = DimenUtils.getDimen(R.dimen.ai_edit_item_width)
            .toInt()
        // The decoration gets one margin for the first item and another for the rest, both from
        // dimension resources.
        getBinding().resultRv.addItemDecoration(AiEditSpacingDecoration(firstMargin, otherMargin))
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        if (RtlUtils.isRtl()) {
            getBinding().navBack.setRotation(180f)
        }
        getBinding().navBack.setOnClickListener {
            onBackClick(it)
        }
        EventTracker(BaseApp.context)
            .event("AISkin")
            .param("AIGenPage_show", styleId).send()

        // Enabled from the start, so every back press goes through reportBackAndFinish, including
        // those dispatched by onBackClick and onQuitClick.
        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                reportBackAndFinish()
            }
        })
    }

    /**
     * Throttled like the other clicks and restarts the effect with the same path, style and
     * quality.
     */
    private fun onRedoClick(it: View) {
        val clickTime = System.currentTimeMillis().toDouble()
        if (clickTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return
        }
        lastClickTime = clickTime
        EventTracker(BaseApp.context)
            .event("AISkin")
            .param("AIGenPage_action", "redo")
            .param("AIGenPage_redo_click", styleId).send()
        getModel().makeAiEffect(this, picPath, styleId, quality)
    }

    /**
     * Not throttled. The back dispatch below also sends a back event, so one quit tap logs two
     * actions.
     */
    private fun onQuitClick(it: View) {
        EventTracker(BaseApp.context)
            .event("AISkin")
            .param("AIGenPage_action", "quit").send()
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Cancels the running task in the view model and finishes directly, skipping the back callback
     * and its event.
     */
    private fun onCancelClick(it: View) {
        EventTracker(BaseApp.context)
            .event("AISkin")
            .param("AIGenPage_action", "cancel").send()
        getModel().cancelTask()
        finish()
    }

    /**
     * Runs after onCreate has already started the effect, so only later calls such as redo see
     * these restored values.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        picPath = savedInstanceState.getString(PIC_PATH_KEY, "")
        styleId = savedInstanceState.getString(STYLE_ID_KEY, "")
        quality = savedInstanceState.getString(QUALITY_KEY, "90,80,70,60,50")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PIC_PATH_KEY, picPath)
        outState.putString(STYLE_ID_KEY, styleId)
        outState.putString(QUALITY_KEY, quality)
    }

    /**
     * Limits the screenshot event to once per activity instance.
     */
    private var screenshotReported = false

    override fun onStart() {
        super.onStart()
        // The screen capture callback exists only on API 34 and above, and registering here is
        // paired with the unregister in onStop.
        if (Build.VERSION.SDK_INT >= 34) {
            screenCaptureCallback?.let {
                registerScreenCaptureCallback(mainExecutor, it)
            }
        }
        // notifyForDescendants is true, so changes to any item URI under the images collection
        // reach onChange.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver
        )
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= 34) {
            screenCaptureCallback?.let {
                unregisterScreenCaptureCallback(it)
            }
        }
        contentResolver.unregisterContentObserver(contentObserver)
    }

    /**
     * Null below API 34, which is why onStart and onStop use ?.let.
     */
    private val screenCaptureCallback = if (Build.VERSION.SDK_INT >= 34)
        Activity.ScreenCaptureCallback {
            onScreenCaptured()
        } else null

    private fun onScreenCaptured() {
        onScreenshotTaken()
    }

    // Any new image in the external MediaStore is counted as a screenshot
    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if (uri?.toString()
                    ?.contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) == true
            ) {
                onScreenshotTaken()
            }
        }
    }

    /**
     * Both the capture callback and the content observer lead here, and the flag makes one
     * screenshot seen by both paths send one event.
     */
    fun onScreenshotTaken() {
        if (!screenshotReported) {
            EventTracker(BaseApp.context)
                .event("AISkin")
                .param("AIGenPage_action", "screenshot")
                .send()
            screenshotReported = true
        }
    }

    /**
     * Maps the current status to a back label; with no result yet it sends "unKnow". It finishes
     * without setResult, so the caller gets RESULT_CANCELED.
     */
    private fun reportBackAndFinish() {
        val action = if (getModel().resultLiveData.value?.isMakingStatus() == true) {
            "back_wait"
        } else if (getModel().resultLiveData.value?.isMakingSuccess() == true) {
            "back_success"
        } else if (getModel().resultLiveData.value?.isMakingCancel() == true || getModel().resultLiveData.value?.isMakingFailed() == true) {
            "back_fail"
        } else {
            "unKnow"
        }
        EventTracker(BaseApp.context)
            .event("AISkin")
            .param("AIGenPage_action", action)
            .param("AIGenPage_back_click", styleId)
            .send()
        finish()
    }

    companion object {
        /**
         * The caller matches this code in onActivityResult to read the extras set in onEditClick.
         */
        const val REQUEST_CODE = 23432
        const val FROM_AI = "ai"
        private const val PIC_PATH_KEY = "ai_pic_path"
        private const val STYLE_ID_KEY = "ai_style_id"
        private const val QUALITY_KEY = "ai_pic_quality"

        /**
         * Needs an Activity because it launches with startActivityForResult under REQUEST_CODE.
         */
        @JvmStatic
        fun start(context: Activity, path: String, styleId: String, quality: String) {
            val intent = Intent(context, AiEditActivity::class.java)
            intent.putExtra(PIC_PATH_KEY, path)
            intent.putExtra(STYLE_ID_KEY, styleId)
            intent.putExtra(QUALITY_KEY, quality)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
