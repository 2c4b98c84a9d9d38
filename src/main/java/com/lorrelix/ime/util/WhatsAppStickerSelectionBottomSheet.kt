/*
 * Shows a grid of sticker file paths in a bottom sheet and lets the user pick 3 to 30 of them, by
 * tapping single cells or by long-pressing and dragging across a range. selectedPositions holds
 * every choice. The adapter reads it when binding each cell, and refreshState reads it for the
 * subtitle count and the export button's enabled state. A long press arms a drag, the item touch
 * listener passes moves to updateDragSelection, and UP or CANCEL ends the drag. Export maps
 * positions back to paths, dismisses, and then hands them to onExportClicked.
 */
package com.lorrelix.ime.util

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R
import java.io.File
import kotlin.math.min

/**
 * Bottom sheet for choosing stickers to export. Any dismissal that is not an export, including the
 * cancel button, calls onCancelClicked. The defaults give the no-argument constructor the system
 * recreates it with; the callbacks can't be kept, so a recreated sheet is empty and only closes.
 */
class WhatsAppStickerSelectionBottomSheet(
    private val imageFiles: List<String> = emptyList(),
    private val onExportClicked: (List<String>) -> Unit = {},
    private val onCancelClicked: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Set before dismiss() in the export handler so that onDismiss, which runs on every dismissal,
    // does not also report a cancel.
    private var exported = false
    private lateinit var stickerAdapter: StickerAdapter
    private lateinit var subtitleView: TextView
    private lateinit var exportButton: TextView
    // isDragging is true from a long press until the finger lifts. dragSelectMode is true when the
    // drag adds items and false when it removes them.
    private var isDragging = false
    private var dragSelectMode = false
    // Holds adapter positions that index imageFiles directly. mutableSetOf keeps insertion order,
    // so the exported paths follow the order in which items were selected.
    private val selectedPositions = mutableSetOf<Int>()
    // The anchor and the last cell reached by the current drag; both are NO_POSITION when no drag
    // is active.
    private var dragStartPosition = RecyclerView.NO_POSITION
    private var dragCurrentPosition = RecyclerView.NO_POSITION
    // Selection as it stood at the long press, used to restore cells that the drag range no longer
    // covers.
    private val selectionSnapshot = mutableSetOf<Int>()

    init {
        // With 45 files, positions 0 to 29 start selected. With 2 files, both start selected, but
        // export stays disabled because 2 is below 3.
        val defaultCount = min(30, imageFiles.size)
        for (i in 0 until defaultCount) {
            selectedPositions.add(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_sticker_selection_bottom, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Because the cancel button only calls dismiss(), its callback arrives here, as it does
        // for every other dismissal without export.
        if (!exported) {
            onCancelClicked.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subtitleView = view.findViewById(R.id.tv_subtitle)
        exportButton = view.findViewById(R.id.btn_export)

        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        exportButton.setOnClickListener {
            val count = selectedPositions.size
            // Repeats the button's enabled check, so a click with 2 or 31 selected does nothing.
            if (count !in 3..30) {
                return@setOnClickListener
            }
            exported = true
            val selectedFiles = selectedPositions.toList().map { imageFiles[it] }
            dismiss()
            // The callback runs after dismiss(), with paths in selection order.
            onExportClicked.invoke(selectedFiles)
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        stickerAdapter = StickerAdapter()
        recyclerView.adapter = stickerAdapter
        stickerAdapter.setNewData(imageFiles.toMutableList())

        stickerAdapter.setOnItemClickListener { _, _, position ->
            toggleSelection(position)
        }

        stickerAdapter.setOnItemLongClickListener { _, _, position ->
            isDragging = true
            // Long-pressing an unselected cell makes the drag select; long-pressing a selected one
            // makes it deselect.
            dragSelectMode = !selectedPositions.contains(position)
            dragStartPosition = position
            dragCurrentPosition = position
            selectionSnapshot.clear()
            selectionSnapshot.addAll(selectedPositions)
            // Start and current are both this position, so the first call flips only the pressed
            // cell.
            updateDragSelection(position)
            // Keeps the bottom sheet from taking the gesture as a sheet drag while cells are being
            // swept.
            recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            // Returning true consumes the long click, so the item click listener does not also
            // toggle the cell.
            true
        }

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // UP or CANCEL during a drag resets all drag state and hands touch interception
                // back to the parent.
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                    if (isDragging) {
                        isDragging = false
                        dragStartPosition = RecyclerView.NO_POSITION
                        dragCurrentPosition = RecyclerView.NO_POSITION
                        selectionSnapshot.clear()
                        recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                    return false
                }
                // While a drag is active, every event is intercepted so the RecyclerView does not
                // scroll, and the event is also applied to the selection.
                if (isDragging) {
                    handleDrag(rv, e)
                    return true
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (isDragging) {
                    handleDrag(rv, e)
                }
                // Repeats the reset for events delivered here after interception, so the drag
                // state cannot outlive the gesture.
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                    isDragging = false
                    dragStartPosition = RecyclerView.NO_POSITION
                    dragCurrentPosition = RecyclerView.NO_POSITION
                    selectionSnapshot.clear()
                    recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            private fun handleDrag(rv: RecyclerView, e: MotionEvent) {
                // Only MOVE events change the selection. Moves over gaps between cells (child
                // null) or within the current cell are ignored, so the work is redone only when
                // the finger enters a new cell.
                if (e.actionMasked == MotionEvent.ACTION_MOVE) {
                    val child = rv.findChildViewUnder(e.x, e.y)
                    if (child != null) {
                        val position = rv.getChildAdapterPosition(child)
                        if (position != RecyclerView.NO_POSITION && position != dragCurrentPosition) {
                            updateDragSelection(position)
                        }
                    }
                }
            }
        })

        refreshState()
        // Opens fully expanded and skips the collapsed state, so dragging the sheet down closes it
        // instead of stopping halfway.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }

    private fun toggleSelection(position: Int, selected: Boolean? = null) {
        // A null selected inverts the cell's state; the callers here always pass null.
        val current = selected ?: !selectedPositions.contains(position)
        if (current) {
            // At the cap, the set and the views stay unchanged, and only the toast is shown.
            if (selectedPositions.size >= 30) {
                context?.let {
                    ToastUtils.show(it, "You can select up to 30 stickers")
                }
                return
            }
            selectedPositions.add(position)
        } else {
            selectedPositions.remove(position)
        }
        stickerAdapter.notifyItemChanged(position)
        refreshState()
    }

    // Restores the previous drag range from the snapshot, then applies the drag mode to the new range.
    private fun updateDragSelection(position: Int) {
        // Example: drag from 5 with current 9, then moving to 7 in select mode with snapshot
        // {0,1}. Cells 5 to 9 first revert to unselected, then 5 to 7 are reselected, so 8 and 9
        // end up unselected.
        val range = if (dragStartPosition <= dragCurrentPosition) {
            dragStartPosition..dragCurrentPosition
        } else {
            // downTo covers drags that move toward lower positions.
            dragStartPosition downTo dragCurrentPosition
        }

        // Records each touched cell's state before the update, so only cells whose state really
        // changed are redrawn.
        val changed = mutableMapOf<Int, Boolean>()
        for (i in range) {
            changed[i] = selectedPositions.contains(i)
        }

        for (i in range) {
            if (selectionSnapshot.contains(i)) {
                selectedPositions.add(i)
            } else {
                selectedPositions.remove(i)
            }
        }

        dragCurrentPosition = position

        val updatedRange = if (dragStartPosition <= dragCurrentPosition) {
            dragStartPosition..dragCurrentPosition
        } else {
            dragStartPosition downTo dragCurrentPosition
        }

        for (i in updatedRange) {
            if (!changed.containsKey(i)) {
                changed[i] = selectedPositions.contains(i)
            }
            if (dragSelectMode) {
                if (!selectedPositions.contains(i)) {
                    // Unlike toggleSelection, a drag stops silently at 30. With 28 selected,
                    // sweeping four unselected cells adds only the first two in drag order.
                    if (selectedPositions.size < 30) {
                        selectedPositions.add(i)
                    }
                }
            } else {
                // Deselect mode clears the whole range, whatever the snapshot held.
                selectedPositions.remove(i)
            }
        }

        for ((itemPosition, oldSelected) in changed) {
            if (oldSelected != selectedPositions.contains(itemPosition)) {
                stickerAdapter.notifyItemChanged(itemPosition)
            }
        }
        refreshState()
    }

    private fun refreshState() {
        val count = selectedPositions.size
        subtitleView.text = "Select 3-30 stickers to export (${count} selected)"
        // Keeps the button in step with the 3..30 rule that the export handler enforces.
        exportButton.isEnabled = count in 3..30
    }

    // An inner class, so that it can read the sheet's selectedPositions and context when binding.
    inner class StickerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sticker_selection, ArrayList()) {

        override fun convert(helper: BaseViewHolder, item: String) {
            val imageView = helper.getView<ImageView>(R.id.iv_sticker)
            val overlay = helper.getView<View>(R.id.v_overlay)
            val checkView = helper.getView<ImageView>(R.id.iv_check)

            // Without a context, the image is not loaded, but the overlay and check still follow
            // the selection.
            context?.let { ctx ->
                ImageLoader.load(ctx, File(item), 0, imageView)
            }
            // Uses the same adapter positions that the click listeners store, so each cell's mark
            // matches selectedPositions.
            val selected = selectedPositions.contains(helper.adapterPosition)
            overlay.visibility = if (selected) View.VISIBLE else View.GONE
            checkView.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }
}
