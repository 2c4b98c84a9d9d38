/*
 * Shows a grid of image files passed in through intent extras. From there the user can delete some
 * of them, open the keyboard test screen, or export the set as a WhatsApp sticker pack. A
 * background thread checks that each path exists before the grid is filled. The selection-mode
 * flag and the set of selected positions are shared by the click handlers and the adapter's
 * convert, which draws the checkboxes from them. Back first leaves selection mode and only then
 * closes the screen. The screen also closes when no paths arrive or when every file has been
 * deleted.
 */
package com.lorrelix.pic

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.fragment.emoji.EmojiDataManager
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.ime.util.WhatsAppStickerExporter
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.InputTestActivity
import com.lorrelix.util.RtlUtils
import event.AlbumStatusEvent
import org.greenrobot.eventbus.EventBus
import java.io.File

class EmojiGroupDetailActivity : BaseActivity() {

    private lateinit var mToolbar: LorrelixToolbar
    private lateinit var mRecyclerView: androidx.recyclerview.widget.RecyclerView
    private lateinit var mLoading: ProgressBar
    private lateinit var normalButtons: android.widget.LinearLayout
    private lateinit var deleteGroup: FrameLayout
    private lateinit var deleteButton: TextView
    private lateinit var menuDelete: ImageView
    private lateinit var menuDone: TextView

    /**
     * Read by the item click listener, by convert and by navigateBack, so toggling it needs a full
     * rebind of the grid.
     */
    private var selectionMode = false

    private val gridAdapter = GridAdapter()
    /**
     * Holds adapter positions, not files, so it is cleared on entering or leaving selection mode
     * and after a deletion, whenever positions may shift.
     */
    private val selectedPositions = LinkedHashSet<Int>()
    /**
     * Keeps the paths as received; the grid shows only the files that exist, so grid positions
     * need not match these indices.
     */
    private var imagePaths: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emoji_group_detail)

        imagePaths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""

        // The return stops setupViews from running, so the lateinit views are never touched on
        // this path.
        if (imagePaths.isNullOrEmpty()) {
            finish()
            return
        }

        setupViews(title)
        loadImages(imagePaths!!)

        // The callback is enabled, so system back and the toolbar arrow both go through
        // navigateBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }

    private fun setupViews(title: String) {
        mToolbar = findViewById<View>(R.id.toolbar) as LorrelixToolbar
        mToolbar.setTitle(title)
        ToolbarUtils.setup(mToolbar)
        mToolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        mLoading = findViewById(R.id.loading)
        mRecyclerView = findViewById(R.id.grid_recycler_view)
        normalButtons = findViewById(R.id.normal_buttons)
        deleteGroup = findViewById(R.id.delete_group)
        deleteButton = findViewById(R.id.delete_button)
        menuDelete = findViewById(R.id.menu_delete)
        menuDone = findViewById(R.id.menu_done)

        val layoutManager = RtlGridLayoutManager(this, 4)
        layoutManager.setRtl(RtlUtils.isRtl())
        mRecyclerView.setLayoutManager(layoutManager)
        mRecyclerView.setAdapter(gridAdapter)

        menuDelete.setOnClickListener { enterSelectionMode() }
        menuDone.setOnClickListener { exitSelectionMode() }
        deleteButton.setOnClickListener { deleteSelectedFiles() }

        // Taps do nothing outside selection mode.
        gridAdapter.setOnItemClickListener { _, _, position ->
            if (selectionMode) {
                toggleSelection(position)
            }
        }

        // RTL mode: mirror margins for menu icons
        if (RtlUtils.isRtlLayout()) {
            mirrorMarginsForRtl(menuDelete)
            mirrorMarginsForRtl(menuDone)
        }

        findViewById<View>(R.id.btn_use_keyboard).setOnClickListener {
            // The title decides which source tag goes with the event before the test screen opens.
            if (title == DimenUtils.getString(R.string.builtin_emoji_pack_name)) {
                EventBus.getDefault().post(AlbumStatusEvent(2, "emoji_maker"))
            } else {
                EventBus.getDefault().post(AlbumStatusEvent(2, "face_emoji"))
            }
            InputTestActivity.launch(BaseApp.context)
        }

        findViewById<View>(R.id.btn_export_whatsapp).setOnClickListener {
            // The dialog is dismissed by ExportCallback whether the export succeeds or fails.
            LoadingDialogHelper.getInstance().show(this)
            WhatsAppStickerExporter.addStickerPack(this,
                imagePaths!!,
                title,
                getString(com.lorrelix.areatype.R.string.ime_name),
                null,
                ExportCallback())
        }
    }

    private fun loadImages(paths: List<String>) {
        mLoading.visibility = View.VISIBLE
        // File existence checks run off the main thread, and views are touched only inside
        // runOnUiThread. Missing files are left out of the grid.
        Thread {
            val files = paths.map { File(it) }.filter { it.exists() }
            runOnUiThread {
                mLoading.visibility = View.GONE
                gridAdapter.setNewData(files.toMutableList())
            }
        }.start()
    }

    private fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        // Delete is enabled only while at least one item is selected. notifyItemChanged rebinds
        // the cell so its checkbox shows the new state.
        deleteButton.isEnabled = selectedPositions.isNotEmpty()
        gridAdapter.notifyItemChanged(position)
    }

    /**
     * Moves a view's horizontal anchor from end to start and carries its end margin over as a
     * start margin. Call it once per view: a second call would copy UNSET into startToStart.
     */
    private fun mirrorMarginsForRtl(view: View) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.startToStart = lp.endToEnd
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
        lp.setMarginStart(lp.getMarginEnd())
        lp.setMarginEnd(0)
    }

    private fun deleteSelectedFiles() {
        // Remove from the highest position down so earlier removals don't shift later ones
        val sortedPositions = selectedPositions.sortedDescending()
        val deletedFileNames = ArrayList<String>()
        for (pos in sortedPositions) {
            // The bounds check skips any stale position. The item leaves the list whatever
            // file.delete returns.
            if (pos < gridAdapter.getData().size) {
                val file = gridAdapter.getData()[pos]
                deletedFileNames.add(file.name)
                file.delete()
                gridAdapter.getData().removeAt(pos)
            }
        }
        selectedPositions.clear()
        // A full refresh is used because several positions may have shifted. Selection mode stays
        // on afterwards.
        gridAdapter.notifyDataSetChanged()
        deleteButton.isEnabled = false

        if (deletedFileNames.isNotEmpty()) {
            // Only names are passed, so EmojiDataManager matches emojis by file name.
            EmojiDataManager.instance.removeEmojis(deletedFileNames)
        }

        if (gridAdapter.getData().isEmpty()) {
            finish()
        }
    }

    /**
     * Swaps the menu icons and bottom bars, starts with nothing selected and Delete disabled, and
     * rebinds every cell so checkboxes appear.
     */
    private fun enterSelectionMode() {
        selectionMode = true
        selectedPositions.clear()
        menuDelete.visibility = View.GONE
        menuDone.visibility = View.VISIBLE
        normalButtons.visibility = View.GONE
        deleteGroup.visibility = View.VISIBLE
        deleteButton.isEnabled = false
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * Reverses enterSelectionMode; Delete's enabled state is reset the next time selection mode is
     * entered.
     */
    private fun exitSelectionMode() {
        selectionMode = false
        selectedPositions.clear()
        menuDelete.visibility = View.VISIBLE
        menuDone.visibility = View.GONE
        normalButtons.visibility = View.VISIBLE
        deleteGroup.visibility = View.GONE
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * The first back press leaves selection mode and a second one closes the screen.
     */
    private fun navigateBack() {
        if (selectionMode) {
            exitSelectionMode()
        } else {
            finish()
        }
    }

    private inner class GridAdapter : BaseQuickAdapter<File, BaseViewHolder>(
        R.layout.item_emoji_grid_simple, ArrayList()
    ) {
        /**
         * The checkbox state comes from selectedPositions at the cell's current adapter position.
         * Outside selection mode the checkbox is hidden.
         */
        override fun convert(helper: BaseViewHolder, item: File?) {
            item ?: return
            val imageView = helper.getView<ImageView>(R.id.emoji_image)
            ImageLoader.loadImage(mContext, item, 0, imageView)

            val checkBox = helper.getView<View>(androidx.appcompat.R.id.checkbox)
            if (selectionMode) {
                checkBox.visibility = View.VISIBLE
                helper.setChecked(androidx.appcompat.R.id.checkbox, selectedPositions.contains(helper.adapterPosition))
            } else {
                checkBox.visibility = View.GONE
            }
        }
    }

    /**
     * A nested class, not inner, so it holds no reference to the activity. Both outcomes dismiss
     * the shared loading dialog, and errors are shown as a toast on the app context.
     */
    class ExportCallback : WhatsAppStickerExporter.Callback {
        override fun onSuccess() {
            LoadingDialogHelper.getInstance().dismiss()
        }

        override fun onError(error: String) {
            LoadingDialogHelper.getInstance().dismiss()
            ToastUtils.show(BaseApp.context, error)
        }
    }

    /**
     * Intent keys for starting this screen. The path list must be non-empty, and a missing title
     * becomes an empty string.
     */
    companion object {
        const val EXTRA_IMAGE_PATHS = "extra_image_paths"
        const val EXTRA_TITLE = "extra_title"
    }
}
