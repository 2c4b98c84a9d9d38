/*
 * Shows a five-column grid of images from GifDeleteViewModel in which the user toggles items and
 * deletes the selected ones. onCreate builds the views, then registers the LiveData observers, and
 * only then asks the view model to load. Selection is held in two places that toggleItemSelection
 * keeps together. Each GridImageItem's isSelected flag drives its checkbox, and the view model's
 * selectedImages list enables the delete button.
 */
package com.lorrelix.pic

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.model.GridImageItem
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.RtlUtils

class DeleteGifActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: GifDeleteViewModel by viewModels()
    private val adapter = ImageAdapter()
    private lateinit var mToolbar: LorrelixToolbar
    private lateinit var mLoading: ProgressBar
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mDeleteGroup: FrameLayout
    private lateinit var mDelete: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_image)
        initViews()

        // Observers are registered after initViews, so mLoading, the adapter and mDelete exist
        // before any value arrives. LiveData delivers values once the activity is started.
        viewModel.loading.observe(this, Observer { updateLoading(it) })
        viewModel.images.observe(this, Observer { showImages(it) })
        viewModel.selectedImages.observe(this, Observer { updateDeleteButton(it) })
        viewModel.deleteSuccess.observe(this, Observer { showDeleteToast(it) })
        viewModel.loadImages()
    }

    private fun initViews() {
        mToolbar = findViewById(R.id.toolbar)
        mToolbar.setTitle(getString(com.lorrelix.areatype.R.string.ime_name))
        ToolbarUtils.setup(mToolbar)
        mToolbar.setNavigationOnClickListener { closeActivity(it) }
        mLoading = findViewById(R.id.loading)
        mRecyclerView = findViewById(R.id.grid_recyclerView)
        mDeleteGroup = findViewById(R.id.delete_group)
        mDelete = findViewById(R.id.delete_button)
        mDeleteGroup.setOnClickListener(this)
        val rtlGridLayoutManager = RtlGridLayoutManager(this, 5)
        rtlGridLayoutManager.setRtl(RtlUtils.isRtl())
        mRecyclerView.layoutManager = rtlGridLayoutManager
        mRecyclerView.adapter = adapter
        // The lambda's adapter parameter shadows the field, and toggleItemSelection reads
        // this.adapter for the item.
        adapter.setOnItemClickListener { adapter, view, position -> toggleItemSelection(adapter, view, position) }
    }

    private fun closeActivity(view: View) {
        finish()
    }

    private fun toggleItemSelection(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's current list. The same object is flipped and then added
        // to or removed from selectedImages, so the flag and the list refer to one instance.
        val item = this.adapter.data[position]
        item.isSelected = !item.isSelected
        this.adapter.notifyItemChanged(position)
        if (item.isSelected) {
            // With value?., the add or remove is skipped if selectedImages holds no list, while
            // the checkbox has already flipped.
            viewModel.selectedImages.value?.add(item)
        } else {
            viewModel.selectedImages.value?.remove(item)
        }
        // Changing the list in place does not notify LiveData observers by itself; updateSelection
        // runs after every add or remove.
        viewModel.updateSelection()
    }

    private fun updateLoading(loading: Boolean?) {
        loading ?: return
        if (loading) {
            mLoading.visibility = View.VISIBLE
        } else {
            mLoading.visibility = View.GONE
        }
    }

    private fun showImages(images: List<GridImageItem>) {
        adapter.setNewData(images)
    }

    private fun updateDeleteButton(selectedImages: List<GridImageItem>) {
        // Only mDelete's enabled state follows the selection. The click listener sits on
        // mDeleteGroup.
        mDelete.isEnabled = selectedImages.isNotEmpty()
    }

    private fun showDeleteToast(deleteSuccess: Boolean?) {
        // Only a true result shows the toast; false and null show nothing.
        deleteSuccess ?: return
        if (deleteSuccess) {
            ToastUtils.show(this, R.string.emoji_mkr_toast)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.delete_group -> viewModel.deleteSelected()
        }
    }

    private class ImageAdapter
        : BaseQuickAdapter<GridImageItem, BaseViewHolder>(R.layout.view_delete_image_item, arrayListOf()) {

        // Loads the item's file into custom_image and ticks the checkbox from isSelected, so
        // notifyItemChanged after a toggle redraws the tick.
        override fun convert(helper: BaseViewHolder, item: GridImageItem?) {
            item ?: return
            val image = helper.getView<ImageView>(R.id.custom_image)
            ImageLoader.load(mContext, item.getmFile(), 0, image)
            helper.setChecked(androidx.appcompat.R.id.checkbox, item.isSelected)
        }
    }
}
