/*
 * Shows a two-column staggered grid of remote images paged in from NetImageModel, lets the user
 * pick one, downloads it off the main thread and hands the file to CropActivity, then returns the
 * cropped image path to the activity that launched this one. LiveData observers on the model drive
 * the adapter: the first list replaces the data, later pages are appended, and status values
 * switch the load-more footer. The optional "dir" extra is read at creation and passed on
 * unchanged to the crop screen. A NetImageBean's checked flag links the tap handler to the loading
 * dialog, so a cancelled pick is not cropped.
 */
package com.lorrelix.customskin.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewConfiguration
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ActivityNetImageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.base.LoadingDialog
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.customskin.CropActivity
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.tenor.StaggeredGridEdgeDecoration
import com.lorrelix.skin.home.SkinLoadMoreView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.view.RatioImageView
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetImageActivity : BaseActivity() {

    private lateinit var binding: ActivityNetImageBinding
    private val adapter = Adapter()
    private var directory: String? = null
    private val viewModel: NetImageModel by viewModels()
    private var loadingDialog: LoadingDialog? = null

    companion object {
        const val RESULT_TAG = "RESULT_AAA"

        /**
         * Launches for a result so the cropped image path comes back to ctx under requestCode;
         * "dir" is only added when directory is non-null, so getStringExtra later returns null
         * otherwise.
         */
        @JvmStatic
        fun start(ctx: Activity, requestCode: Int, directory: String?) {
            val intent = Intent(ctx, NetImageActivity::class.java)
            directory?.let {
                intent.putExtra("dir", directory)
            }
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val tool = binding.tool.toolbar
        tool.setTitle(R.string.online_keyboard_bkg)
        tool.setNavigationOnClickListener {
            finish()
        }
        ToolbarUtils.setup(tool)
        val intent = intent
        if (intent != null) {
            directory = intent.getStringExtra("dir")
        }
        val loadMoreView = SkinLoadMoreView()
        // Reaching the end of the list asks the model for more data, passing true, unlike the
        // initial call at the end of onCreate.
        adapter.apply {
            setLoadMoreView(loadMoreView)
            setOnLoadMoreListener(
                BaseQuickAdapter.RequestLoadMoreListener { viewModel.loadData(true) },
                binding.recyclerView
            )
        }
        binding.recyclerView.apply {
            adapter = this@NetImageActivity.adapter
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // The spacing is the d_4 dimension in pixels, truncated to Int.
            val offset = this@NetImageActivity.resources.getDimension(R.dimen.d_4).toInt()
            addItemDecoration(StaggeredGridEdgeDecoration(offset, false))
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val currentTime = System.currentTimeMillis().toDouble()
            val timeD = currentTime - lastClickTime
            if (timeD < ViewConfiguration.getDoubleTapTimeout()) {
                return@setOnItemClickListener
            }
            lastClickTime = currentTime
            // Positions outside the current data are ignored, as are null entries.
            if (position in 0..(adapter.data.size - 1)) {
                val imageBean = this.adapter.data.get(position) ?: return@setOnItemClickListener
                lifecycleScope.launch {
                    try {
                        // Marking the bean checked before the download lets clearChecked veto the
                        // crop, because the flag is read again once the file arrives.
                        imageBean.setChecked(true)
                        showLoading()
                        // The download runs on the IO dispatcher; any exception it throws lands in
                        // the catch below, which unchecks the bean, hides the dialog and shows a
                        // failure toast.
                        val photo = withContext(Dispatchers.IO) {
                            val path = imageBean.previewUrl
                            val file = happy.util.FileUtil.download(this@NetImageActivity, path, 1)
                            return@withContext file
                        }

                        if (imageBean.isChecked()) {
                            cancelLoading()
                            startCrop(photo, imageBean.author)
                        }
                    } catch (exception: Exception) {
                        imageBean.setChecked(false)
                        cancelLoading()
                        ToastUtils.show(
                            applicationContext,
                            getString(com.lorrelix.imageeditor.R.string.opera_fail)
                        )
                    }
                }
            }
        }
        // The first list replaces the adapter data, while pager emissions append further items;
        // null values are skipped.
        viewModel.imageList.observe(this) {
            if (it != null) {
                adapter.setNewData(it)
            }
        }
        viewModel.pager.observe(this) {
            if (it != null) {
                adapter.addData(it)
            }
        }
        viewModel.loadingState.observe(this) {
            if (it != null) {
                adapter.setEnableLoadMore(it)
            }
        }
        // 1 completes the current load-more, -1 marks it failed, and any other value, including
        // null, ends paging.
        viewModel.status.observe(this) {
            when (it) {
                1 -> {
                    adapter.loadMoreComplete()
                }
                -1 -> {
                    adapter.loadMoreFail()
                }
                else -> {
                    adapter.loadMoreEnd()
                }
            }
        }
        // Initial fetch without the paging flag; results arrive through the observers above.
        viewModel.loadData()
    }

    /**
     * Reuses the held dialog when there is one; otherwise builds a non-cancelable one, registering
     * listeners that drop the dialog and clear every checked bean.
     */
    private fun showLoading() {
        val dialog = loadingDialog
        if (dialog == null) {
            val loadingDialog =
                LoadingDialog(this).apply {
                    setCancelListener {
                        dismissLoadingDialog()
                    }
                    setCancelListener {
                        clearChecked()
                    }

                    setCancelable(false)
                }
            this.loadingDialog = loadingDialog
            loadingDialog.show()
        } else {
            dialog.show()
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }


    /**
     * Unchecking makes the tap handler skip startCrop when a pending download finishes.
     */
    private fun clearChecked() {
        viewModel.imageList.value?.forEach {
            if (it.isChecked()) {
                it.setChecked(false)
            }
        }
    }

    /**
     * Time in milliseconds of the last accepted item tap, kept as Double to match the click
     * handler's arithmetic; 0 lets the first tap through.
     */
    private var lastClickTime = 0.0

    /**
     * Request code 23 ties the crop result back to onActivityResult; the author is attached only
     * when non-empty, and the directory is forwarded as received.
     */
    private fun startCrop(photo: File, authorName: String?) {
        val intent = Intent(this@NetImageActivity, CropActivity::class.java)
        intent.putExtra("extra_photo", photo)
        if (authorName != null && authorName.isNotEmpty()) {
            intent.putExtra("author", authorName)
        }
        directory?.let {
            intent.putExtra("dir", it)
        }
        startActivityForResult(intent, 23)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, even with RESULT_OK, so this activity stays open.
        if (data == null) return
        if (resultCode == RESULT_OK && requestCode == 23) {
            //裁切成功
            val path = data.getStringExtra("image")
            // Only the cropped path and a fixed source marker go back to the caller; author and
            // directory are not returned.
            val resultIntent = Intent().apply {
                putExtra("image", path)
                putExtra("fromCamera", "unsplash")
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Unlike dismissLoadingDialog, the reference is only dropped when the dialog is showing, so a
     * hidden dialog is kept for reuse by showLoading; any exception from dismiss is swallowed.
     */
    fun cancelLoading() {
        try {
            loadingDialog?.apply {
                if (this.isShowing) {
                    this.dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: Exception) {

        }
    }

    inner class Adapter : BaseQuickAdapter<NetImageBean, BaseViewHolder>
        (R.layout.image_net_item) {

        /**
         * Sets the cell's aspect ratio from the bean's width and height before loading the preview
         * URL into it.
         */
        override fun convert(helper: BaseViewHolder, item: NetImageBean?) {
            item ?: return
            val image = helper.getView<RatioImageView>(R.id.image)
            image.aspectRatio = item.getAspectRatio()
            ImageLoader.load(image.context, item.previewUrl, 0, image)
        }
    }
}
