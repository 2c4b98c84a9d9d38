/*
 * Lets the user turn keyboard toolbar items on or off and reorder them by dragging, with a live
 * preview in the candidate view at the top. The items come from the view model's toolbarItems and
 * are handed to the adapter. Every accepted toggle, drag or reset pushes viewModel.toolbarItems
 * back into the preview through setMutableIcons. The view model's dirty flag is shared state: taps
 * and drags set it, reset and a successful save clear it, and it decides whether leaving the
 * screen asks to save. Back presses and the toolbar's navigation button both end in
 * showExitDialog.
 */
package com.lorrelix.ime.tool

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolsBarBinding
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.ToolbarInfo
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.common.util.ViewUtil
import com.lorrelix.ime.SoftKeyboard
import com.lorrelix.pic.ImageDragCallback
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.view.ItemDragListener
import com.lorrelix.sound.SoundPlayer
import com.lorrelix.fragment.emoji.ai.SpaceItemDecoration

class ToolBarActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(ctx: Context) {
            val intent = Intent(ctx, ToolBarActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when ctx is not an Activity, so this flag is
            // what lets ctx be a service or application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }

    /**
     * Binds one draggable row per ToolbarInfo and starts with an empty list that onCreate
     * replaces.
     */
    class Adapter : BaseItemDraggableAdapter<ToolbarInfo, BaseViewHolder>(
        R.layout.sort_expression_item,
        ArrayList()
    ) {

        /**
         * Resolved once per adapter and applied to every bound row, so all rows have the same
         * height.
         */
        val itemHeight = DimenUtils.dimenPx(com.lorrelix.baselibrary.R.dimen.d_60).toInt()

        override fun convert(helper: BaseViewHolder, info: ToolbarInfo?) {
            // A null item leaves the recycled row showing whatever it was last bound to.
            if (info == null) return
            val itemContainer = helper.getView<View>(R.id.item_container)
            itemContainer.layoutParams.height = itemHeight
            val checkbox = helper.getView<View>(androidx.appcompat.R.id.checkbox)
            checkbox.isSelected = info.enable
            // Fixed items get a disabled checkbox and a disabled row, and a disabled row view does
            // not fire the click listener, so fixed items cannot be toggled by tapping.
            checkbox.isEnabled = !info.fix
            helper.itemView.isEnabled = !info.fix
            val iconView = helper.getView<ImageView>(com.yy.yyeva.R.id.icon)
            val nameView = helper.getView<TextView>(R.id.name)
            // The icon is tinted with the label's default text colour so the icon follows the
            // current skin's text colour.
            val tintColor = nameView.textColors.defaultColor
            iconView.setImageResource(info.icon)
            SkinManager.tintImageView(iconView, tintColor)
            nameView.text = info.name
        }
    }

    private val adapter = Adapter()
    private lateinit var binding: ToolsBarBinding

    private val viewModel: ToolbarModel by viewModels()

    private val dragListener = object : ItemDragListener() {
        override fun onItemDragEnd(holder: RecyclerView.ViewHolder, i: Int) {
            // The model is marked dirty and the preview refreshed only when the drag actually
            // moved the item; a drop in place changes nothing.
            if (isPositionChanged()) {
                viewModel.dirty = true
                binding.candidate.setMutableIcons(viewModel.toolbarItems)
            }
            // The drag_place view is shown for the whole drag by onItemDragStart and hidden here
            // when the drag ends.
            val dragView = holder.itemView.findViewById<View>(R.id.drag_place)
            dragView.visibility = View.GONE
        }

        override fun onItemDragStart(holder: RecyclerView.ViewHolder, i: Int) {
            SoundPlayer.getInstance().playSound(binding.tool.toolbar)
            val dragView = holder.itemView.findViewById<View>(R.id.drag_place)
            dragView.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolsBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tool.toolbar.setTitle(R.string.custom_toolbar)
        binding.tool.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val rv = binding.recyclerView
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(SpaceItemDecoration(DimenUtils.dimenPx(com.lorrelix.baselibrary.R.dimen.d_8).toInt()))

        val candidateView = binding.candidate
        candidateView.setPreview(true)
        // Must run before setupDragSort and the listeners below, which read adapter.data by
        // position.
        adapter.setNewData(viewModel.toolbarItems)

        setupDragSort()
        applyBackgrounds()

        adapter.setOnItemClickListener { _, _, position ->
            val info = adapter.data[position]
            // Turning a disabled item on is refused with a tip naming
            // ToolbarSetting.minEnabledCount when hasFewEnabledItems() returns false; any other
            // tap flips enable, refreshes the preview and the row, and marks the model dirty.
            if (!info.enable && !viewModel.hasFewEnabledItems()) {
                val tip =
                    getString(R.string.custom_tip, ToolbarSetting.minEnabledCount.toString())
                ToastUtils.showText(this@ToolBarActivity, tip)
            } else {
                info.enable = !info.enable
                binding.candidate.setMutableIcons(viewModel.toolbarItems)
                adapter.notifyItemChanged(position)
                viewModel.dirty = true
            }
        }
        binding.resetBtn.setOnClickListener {
            // dirty is cleared because reloadToolbar replaces the edits, so leaving right after a
            // reset closes without a prompt.
            viewModel.dirty = false
            viewModel.reloadToolbar()
            binding.candidate.setMutableIcons(viewModel.toolbarItems)
            // A reload can change every row and the order, so the whole list is rebound rather
            // than one item.
            adapter.notifyDataSetChanged()
            EventTracker(applicationContext).setCategory("DIY_tools")
                .addParam("action", "reset").track()
        }
        binding.saveBtn.setOnClickListener {
            saveAndFinish()
        }
        // Give both buttons the width of the wider one
        binding.resetBtn.post {
            // Widths are only known after layout, which is why this runs in post. For example,
            // reset 200px and save 260px sets reset to 260px.
            val reset = binding.resetBtn.width
            val save = binding.saveBtn.width
            if (reset < save) {
                val layoutParams = binding.resetBtn.layoutParams
                layoutParams.width = save
                binding.resetBtn.layoutParams = layoutParams
            } else {
                val layoutParams = binding.saveBtn.layoutParams
                layoutParams.width = reset
                binding.saveBtn.layoutParams = layoutParams
            }
        }
        viewModel.toastState.observe(this) {
            if (it == true) {
                ToastUtils.show(
                    this@ToolBarActivity,
                    R.string.sort_tips_for_toolbar
                )
            }
        }
        // Enabled from the start, so every back press, including the toolbar's navigation button,
        // goes through showExitDialog instead of closing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        })
    }

    private fun saveAndFinish() {
        // reportEnabledCount runs before dirty is cleared below, so the count is reported only
        // when there were edits. Both events are tracked even if saving fails.
        val status = viewModel.saveToolbar()
        reportEnabledCount()
        EventTracker(applicationContext).setCategory("DIY_tools").addParam("action", "complete")
            .track()
        // On a failed save the screen stays open and dirty stays set, so a later back press still
        // offers to save.
        if (status) {
            viewModel.dirty = false
            if (viewModel.isType15Disabled()) {
                // getInstance() may return null when no keyboard instance exists, and then the
                // call is skipped.
                SoftKeyboard.getInstance()?.closeTranslate(false, true)
            }
            if (viewModel.isType17Disabled()) {
                SoftKeyboard.getInstance()?.hideFontHelper(false, true)
            }
            ToastUtils.show(this@ToolBarActivity, R.string.custom_save_success)
            finish()
        }
    }

    fun getDragListener(): ItemDragListener {
        return dragListener
    }

    private fun reportEnabledCount() {
        if (viewModel.dirty) {
            val enabledCount = viewModel.toolbarItems.filter { it.enable }.size
            EventTracker(applicationContext).setCategory("DIY_tools")
                .addParam("num", enabledCount.toString())
                .track()
        }
    }

    private fun setupDragSort() {
        val callback = ImageDragCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        // Only the START and END swipe flags are set here; the drag itself is started from the
        // handle in the next step.
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        // Dragging starts from the sort_image handle, and false means a long press does not start
        // it.
        adapter.enableDragItem(touchHelper, R.id.sort_image, false)
        adapter.setOnItemDragListener(dragListener)
    }

    /**
     * Each skin image is looked up by file name, with the bundled drawable given as the fallback,
     * so the preview matches the keyboard's current look.
     */
    private fun applyBackgrounds() {
        ViewUtil.setBackground(
            binding.over,
            SkinManager.getDrawable(
                applicationContext, "bkg_keyboard.png",
                R.drawable.sg_inputview_bkg
            )
        )
        ViewUtil.setBackground(
            binding.candidate, SkinManager.getDrawable(
                applicationContext, "bkg_panel.png",
                R.drawable.sg_candidate_view_bkg
            )
        )
        binding.candidate.applySkin()
    }

    private fun showExitDialog() {
        // With no unsaved edits the screen closes at once without a dialog.
        if (viewModel.dirty) {
            CustomDialog(this).inflateViews()
                .setMessage(getString(R.string.custom_save_msg))
                .setNegativeButton(getString(R.string.custom_quit)) { _, _ ->
                    EventTracker(applicationContext).setCategory("DIY_tools")
                        .addParam("action", "quit").track()
                    // Quitting discards the edits: nothing is saved and the activity closes.
                    finish()
                    false
                }
                .setPositiveButton(
                    getString(R.string.custom_save)
                ) { _, _ ->
                    val status = viewModel.saveToolbar()
                    reportEnabledCount()
                    EventTracker(applicationContext).setCategory("DIY_tools")
                        .addParam("action", "save").track()
                    if (status) {
                        if (viewModel.isType15Disabled()) {
                            SoftKeyboard.getInstance()?.closeTranslate(false, true)
                        }
                        if (viewModel.isType17Disabled()) {
                            SoftKeyboard.getInstance()?.hideFontHelper(false, true)
                        }
                    }
                    // Unlike saveAndFinish, this closes the screen even when saveToolbar returns
                    // false, and the success toast is not shown.
                    finish()
                    false
                }
                .show()
        } else {
            finish()
        }
    }
}
