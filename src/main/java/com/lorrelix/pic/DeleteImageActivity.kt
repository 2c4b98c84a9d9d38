/*
 * Shows a five-column grid of locally stored images of one type (custom, emoji or face) and lets
 * the user select, delete and drag-reorder them. onCreate reads the type from the launching
 * intent, builds optional face/emoji tabs, binds DeleteImageModel LiveData to the adapter, delete
 * button and loading spinner, then asks the model to load images. Tapping an item toggles its
 * selection and updates the model's images list, and the delete group removes the selected images.
 * The sort is saved through saveSort both on stop and on back press, and each save ends in
 * saveResult, which signals that the image set changed.
 */
package com.lorrelix.pic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityDeleteImageBinding
import app.ui.binding.CommonEmptyViewWithImageTextBinding
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.expressmaker.EmojiStore
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.model.GridImageItem
import com.lorrelix.pic.util.DeleteImageModel
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.ItemDragListener
import com.lorrelix.sound.SoundPlayer
import com.lorrelix.util.RtlUtils

class DeleteImageActivity : BaseActivity(), View.OnClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: ProgressBar
    private lateinit var toolbar: LorrelixToolbar
    private lateinit var binding: ActivityDeleteImageBinding
    private var type = TYPE_CUSTOM

    private lateinit var faceTab: TabLayout.Tab
    private lateinit var emojiTab: TabLayout.Tab
    private var adapter = ImageAdapter()

    private val viewModel by viewModels<DeleteImageModel>()

    /**
     * Plays a sound when a drag starts. When a drag ends, it sets the model's sort flag only if
     * isPositionChanged reports a move, so a drag that puts an item back in its place sets no
     * flag.
     */
    val dragListener = object : ItemDragListener() {
        override fun onItemDragStart(holder: RecyclerView.ViewHolder, position: Int) {
            SoundPlayer.getInstance().play(toolbar)
        }

        override fun onItemDragEnd(holder: RecyclerView.ViewHolder, position: Int) {
            if (isPositionChanged()) {
                viewModel.isSortChanged = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteImageBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // A missing extra yields TYPE_CUSTOM. If reading it throws, the exception is printed and
        // type keeps its initial TYPE_CUSTOM.
        try {
            type = intent.getIntExtra(EXTRA_DATA_KEY, TYPE_CUSTOM)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (AiApiUtil.isAiEnabled()) {
            // Tabs are shown only when AI is enabled and the screen was opened for emoji or face.
            // Otherwise no tabs are added and faceTab and emojiTab are never assigned.
            binding.tab.visibility = if (TYPE_EMOJI == type || TYPE_FACE == type) View.VISIBLE else View.GONE
            if (binding.tab.visibility == View.VISIBLE) {
                faceTab = binding.tab.newTab().also { it.setText(R.string.delete_image_face) }
                emojiTab = binding.tab.newTab().also { it.setText(R.string.delete_image_emoji) }
                // Adds the two tabs in reversed order when the layout is right-to-left.
                if (RtlUtils.isRtlLayout()) {
                    binding.tab.addTab(emojiTab)
                    binding.tab.addTab(faceTab)
                } else {
                    binding.tab.addTab(faceTab)
                    binding.tab.addTab(emojiTab)
                }
                if (type == TYPE_EMOJI) {
                    binding.tab.selectTab(emojiTab)
                } else if (type == TYPE_FACE) {
                    binding.tab.selectTab(faceTab)
                }
            }
        }

        initViews()
        viewModel.loading.observe(this) {
            if (it != null) {
                loadingView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // selectedImages supplies the grid rows, while images (the items ticked by the click
        // handler) only decides whether delete is enabled.
        viewModel.selectedImages.observe(this) {
            adapter.setNewData(it)
        }

        viewModel.images.observe(this) {
            binding.deleteButton.isEnabled = it.isNotEmpty()
        }

        viewModel.toastEvent.observe(this) {
            if (it == true) {
                ToastUtils.show(this, R.string.emoji_mkr_toast)
            }
        }

        val emptyViewBinding = CommonEmptyViewWithImageTextBinding.inflate(layoutInflater, binding.root, false)
        adapter.setEmptyView(emptyViewBinding.root)
        setupDragAndSwipe()

        // The listener is attached after the tabs are added and selected, so those first
        // selections do not call loadImages; the first load comes from the call below. Example:
        // switching from face to emoji sets type to TYPE_EMOJI and passes TYPE_FACE as oldType.
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val oldType = type
                type = if (tab == faceTab) TYPE_FACE else TYPE_EMOJI
                loadImages(oldType)
            }
        })

        viewModel.showEditToast(type)
        loadImages()

        // Back presses go through confirmDelete, which finishes only after the sort save
        // completes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDelete()
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Saves with the current type and calls saveResult from the completion callback.
        viewModel.saveSort(type = type) { saveResult() }
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(getString(com.lorrelix.areatype.R.string.ime_name))
        ToolbarUtils.setup(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        loadingView = findViewById(R.id.loading)
        recyclerView = findViewById(R.id.grid_recyclerView)

        binding.deleteGroup.setOnClickListener(this)
        // Lays the grid out in five columns, and mirrors the column order when RtlUtils.isRtl is
        // true.
        val layoutManager = RtlGridLayoutManager(this, 5)
        layoutManager.setRtl(RtlUtils.isRtl())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // images is changed in place, which does not make LiveData emit, so notifyImagesChanged is
        // called after each add or remove.
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.data[position]
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)
            if (item.isSelected) {
                viewModel.images.value?.add(item)
            } else {
                viewModel.images.value?.remove(item)
            }
            viewModel.notifyImagesChanged()
        }
    }

    private fun setupDragAndSwipe() {
        val callback = ImageDragCallback(adapter)
        // 将 ItemTouchHelper 绑定到 RecyclerView 上
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        callback.setSwipeMoveFlags(
                ItemTouchHelper.START or ItemTouchHelper.END
        )
        adapter.enableDragItem(itemTouchHelper)

        // 拖拽监听
        adapter.setOnItemDragListener(dragListener)
    }

    /**
     * For custom images this sends a local broadcast with action "custom"; for other types it
     * reloads EmojiStore. The "custom_saved" preference is set to true in every case.
     */
    private fun saveResult() {
        if (type == TYPE_CUSTOM) {
            val broadcastIntent = Intent()
            broadcastIntent.action = "custom"
            LocalBroadcastManager.getInstance(this@DeleteImageActivity).sendBroadcast(broadcastIntent)
        } else {
            EmojiStore.reload(applicationContext)
        }
        PrefUtils.putBoolean(this@DeleteImageActivity, "custom_saved", true)
    }

    /**
     * oldType is null on the first load and holds the previous type when a tab switch causes the
     * reload.
     */
    private fun loadImages(oldType: Int? = null) {
        viewModel.loadLocalImage(type, oldType)
    }

    private fun confirmDelete() {
        // Unlike onStop, this passes true as the first argument, and it finishes the activity only
        // inside the save callback.
        viewModel.saveSort(true, type) {
            saveResult()
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.delete_group ->  {
                // saveResult runs as soon as deleteSelectedImages returns, without waiting on any
                // callback.
                viewModel.deleteSelectedImages()
                saveResult()
            }
        }
    }

    companion object {
        /**
         * Intent extra key that holds one of the TYPE_ values.
         */
        const val EXTRA_DATA_KEY = "DATA_KEY"
        const val TYPE_CUSTOM = 1
        const val TYPE_EMOJI = 2
        const val TYPE_ALL = 3
        const val TYPE_FACE = 4

    }

    /**
     * The adapter starts with an empty list, and its rows are replaced through setNewData from
     * selectedImages.
     */
    private class ImageAdapter : BaseItemDraggableAdapter<GridImageItem, BaseViewHolder>(
        R.layout.view_delete_image_item,
        ArrayList()
    ) {
        /**
         * Null items are skipped. The checkbox reflects isSelected, which the click handler
         * toggles before it calls notifyItemChanged.
         */
        override fun convert(helper: BaseViewHolder, item: GridImageItem?) {
            if (item == null) return
            val imageView = helper.getView<ImageView>(R.id.custom_image)
            ImageLoader.load(mContext, item.getmFile(), 0, imageView)
            helper.setChecked(androidx.appcompat.R.id.checkbox, item.isSelected)
        }
    }
}
