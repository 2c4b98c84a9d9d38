/*
 * Shows past AI image records in a two-column grid and returns a picked image to the caller. The
 * records and the delete-mode flag live in AiRecordModel as LiveData. The activity observes both,
 * feeding record lists to the adapter through a diff callback and toggling the delete buttons.
 * Tapping an image checks its file on the IO dispatcher, reports two events, and finishes with
 * RESULT_OK, the image path and the skin extras. Tapping a delete button asks the view model to
 * remove that record.
 */
package com.lorrelix.customskin.ai.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewConfiguration
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.AiRecordBinding
import app.ui.binding.AiRecordEmptyBinding
import com.lorrelix.baselibrary.widgets.GridSpacingItemDecoration
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.RtlUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiRecordActivity : BaseActivity() {
    private val viewModel: AiRecordModel by viewModels()
    private val adapter = AiRecordAdapter(arrayListOf())
    private var binding: AiRecordBinding? = null
    private var emptyBinding: AiRecordEmptyBinding? = null
    /**
     * Shared by item clicks and delete clicks, so one debounce window covers both; it is updated
     * before any other check, so ignored taps also restart the window.
     */
    private var lastClickTime = 0.0
    /**
     * Throws if it is read before onCreate assigns binding.
     */
    private val mBinding: AiRecordBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiRecordBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        val toolbar = mBinding.toolbar
        toolbar.run {
            setTitle(R.string.ai_record_title)
            setTitleTypeface(FontManager.getInstance().getDefaultTypeface())
            setNavigationOnClickListener {
                finish()
            }
            setMenuIcon(com.lorrelix.baselibrary.R.drawable.toolbar_delete)
            setMenuTextColor(toolbar.resources.getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color))
            setMenuText(getString(R.string.common_finish))
            showMenuIcon(true)
            // The icon enters delete mode and swaps itself for the finish text; the text leaves
            // delete mode and brings the icon back. postValue applies the change later on the main
            // thread, through the deleteMode observer.
            setOnMenuClickListener { view ->
                when (view.id) {
                    R.id.toolbar_icon -> {
                        toolbar.showMenuIcon(false)
                        viewModel.deleteMode.postValue(true)
                    }
                    R.id.toolbar_text_menu -> {
                        toolbar.showMenuIcon(true)
                        viewModel.deleteMode.postValue(false)
                    }
                }
            }
        }

        // Inflated against the recycler view without attaching, so the adapter can show it when
        // the list is empty.
        emptyBinding = AiRecordEmptyBinding.inflate(LayoutInflater.from(this), mBinding.recyclerView, false)
        adapter.setEmptyView(emptyBinding?.root)
        mBinding.recyclerView.adapter = adapter

        val layoutManager = RtlGridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                // Type 0 is an image and takes one of the two columns, and type 1 is a title row
                // spanning both; any other type, such as the adapter's empty view, takes the full
                // span count.
                return if (type == 0) {
                    1
                } else if (type == 1) {
                    2
                } else {
                    layoutManager.spanCount
                }
            }
        }
        layoutManager.setRtl(RtlUtils.isRtl())
        mBinding.recyclerView.layoutManager = layoutManager

        adapter.setOnItemClickListener { _, _, position ->
            val time = System.currentTimeMillis().toDouble()
            // Example: with a 300 ms timeout, a tap 200 ms after the last tap, whether that tap
            // was accepted or ignored, is dropped.
            if (time - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                return@setOnItemClickListener
            }
            lastClickTime = time
            if (position < 0 || position >= adapter.data.size) {
                return@setOnItemClickListener
            }
            if (viewModel.deleteMode.value == true) {
                return@setOnItemClickListener
            }
            // Title rows (type 1) cannot be picked; only image cells return a result.
            val info = adapter.data[position] ?: return@setOnItemClickListener
            if (info.itemType == 1) {
                return@setOnItemClickListener
            }
            lifecycleScope.launch(Dispatchers.Main) {
                // Any exception while checking the file is treated like a missing file, which
                // shows a failure toast.
                val file = try {
                    withContext(Dispatchers.IO) {
                        info.imagePath?.let { File(it) }?.takeIf { it.exists() }
                    }
                } catch (ignore: Exception) {
                    null
                }
                if (file == null) {
                    ToastUtils.show(this@AiRecordActivity, com.lorrelix.imageeditor.R.string.opera_fail)
                    return@launch
                }
                // Non-AI images are reported under the fixed style id orig.
                val styleId = if (info.isAiSkin) info.styleId else "orig"
                EventTracker(BaseApp.appContext)
                    .setEvent("AISkin")
                    .addParam("genList_pic_click", styleId)
                    .report()
                EventTracker(BaseApp.appContext)
                    .setEvent("customSkin")
                    .addParam("from", "genList")
                    .report()
                // The caller opened this screen through start, so it receives these extras in its
                // result for REQUEST_CODE.
                val intent = Intent()
                intent.putExtra("image", file.path)
                intent.putExtra("fromCamera", FROM_CAMERA_SOURCE)
                intent.putExtra("IS_AI_SKIN", info.isAiSkin)
                intent.putExtra("AI_SKIN_TASK_ID", info.taskId)
                intent.putExtra("AI_SKIN_STYLE_ID", info.styleId)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        adapter.setOnItemChildClickListener { _, _, position ->
            val time = System.currentTimeMillis().toDouble()
            if (time - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                return@setOnItemChildClickListener
            }
            lastClickTime = time
            // The delete button is visible only while deleteVisible is true, so these clicks come
            // from delete mode; the position is passed to the view model unchanged.
            viewModel.deleteRecord(position)
        }

        viewModel.records.observe(this) {
            // Copied into a new list before diffing; the non-null assertion throws if the view
            // model posts null.
            val data = ArrayList(it!!)
            adapter.setNewDiffData(AiRecordDiffCallback(data))
        }

        viewModel.deleteMode.observe(this) {
            adapter.deleteVisible = it
            // A full refresh is needed because deleteVisible is read only when rows bind.
            adapter.notifyDataSetChanged()
        }

        val space = resources.getDimension(R.dimen.d_12).toInt()
        mBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(space, space, mBinding.recyclerView))

        viewModel.loadRecords()
    }

    companion object {
        const val REQUEST_CODE = 85263
        const val FROM_CAMERA_SOURCE = "ai_record"

        @JvmStatic
        fun start(context: Activity) {
            context.startActivityForResult(
                Intent(context, AiRecordActivity::class.java),
                REQUEST_CODE
            )
        }
    }
}
