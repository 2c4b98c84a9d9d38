/*
 * Lists quick-text entries in a RecyclerView so the user can reorder them by dragging a handle,
 * tick entries and delete them, or open one for editing. Data flows from viewModel.quickInfos
 * through observeData into SortAdapter.setNewData. Drag moves reach the adapter's onItemMove,
 * which swaps entries and marks the adapter as changed. onPause then hands the current order to
 * the view model. Selection is kept twice, as each QuickInfo's isSelect flag and as selectedList,
 * and selectedList alone decides the toolbar menu icon and whether a delete goes ahead.
 */
package com.lorrelix.quicktext

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuickTextSortBinding
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.sound.SoundPlayer
import kotlinx.coroutines.launch
import v4.DragStartListener
import v4.ItemTouchAdapter
import v4.ItemTouchCallback
import v4.ItemTouchViewHolder
import java.util.Collections

class QuickTextSortActivity : BaseActivity(), DragStartListener, View.OnClickListener {

    private lateinit var binding: QuickTextSortBinding
    /**
     * Built while the activity is constructed, before onCreate; the context is only used later, to
     * inflate rows and load drawables.
     */
    private val adapter = SortAdapter(this@QuickTextSortActivity)
    /**
     * Updated only together with item.isSelect in onCheck, so each entry here has its flag set to
     * true.
     */
    private val selectedList = mutableListOf<QuickInfo>()
    /**
     * Property initializers run top to bottom, so this must stay below adapter or the callback
     * would receive a null adapter.
     */
    private var itemTouchHelper = ItemTouchHelper(ItemTouchCallback(adapter))
    private val viewModel: QuickTextSortVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickTextSortBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        initViews()
        observeData()
    }

    override fun onPause() {
        // changed is set by onItemMove and never cleared, so after one drag every later pause
        // saves the order again.
        if (adapter.hasChanges()) {
            saveSortOrder()
        }
        super.onPause()
    }

    private fun initViews() {
        binding.toolBinding.toolbar.setTitle(R.string.quick_text)
        binding.toolBinding.toolbar.setNavigationOnClickListener { finish()}
        // With nothing ticked the menu shows a tip instead of deleting.
        binding.toolBinding.toolbar.setOnMenuClickListener{
            if (selectedList.isEmpty()) {
                ToastUtils.show(BaseApp.appContext, R.string.quick_text_delete_tip)
            } else {
                // deleteSelected can still return early when deleteButton is disabled; the icon is
                // refreshed either way.
                deleteSelected()
                refreshMenuIcon()
            }
        }
        ToolbarUtils.setup(binding.toolBinding.toolbar)

        adapter.setDragListener(this)
        binding.sortedList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.sortedList.addItemDecoration(DividerItemDecoration(this))
        binding.sortedList.adapter = adapter
        itemTouchHelper.attachToRecyclerView(binding.sortedList)
        binding.deleteGroup.setOnClickListener(this)

        adapter.setOnCheckListener(object : SortAdapter.OnItemCheckListener {
            override fun onCheck(item: QuickInfo, position: Int) {
                // Toggles the tap: the first tap adds the entry and flags it, the second removes
                // it and clears the flag.
                if (!item.isSelect) {
                    selectedList.add(item)
                    item.isSelect = true
                } else {
                    selectedList.remove(item)
                    item.isSelect = false
                }
                // Rebinds every row so the checkbox drawables match the new flags.
                adapter.notifyDataSetChanged()
                refreshMenuIcon()
            }
        })

        adapter.setOnItemClickListener {
            // The tag holds the adapter position written by the row click handler in
            // onBindViewHolder.
            val pos = it?.tag as Int
            val quickInfo = adapter.items[pos]
            QuickTextEditActivity.start(application, "com.lorrelix.softkeyboard.iraq", quickInfo)
        }

        refreshMenuIcon()
    }

    private fun observeData() {
        // If quickInfos is null no observer is registered and the list stays empty; each emission
        // is copied into a mutable list.
        viewModel.quickInfos?.observe(this, Observer {
            updateList(it.toMutableList())
        })
    }

    private fun updateList(list: MutableList<QuickInfo>) {
        adapter.setNewData(list)
    }

    private fun refreshMenuIcon() {
        if (selectedList.isEmpty()) {
            binding.toolBinding.toolbar.setMenuIcon(R.drawable.translate_clear_nor)
        } else {
            binding.toolBinding.toolbar.setMenuIcon(R.drawable.translate_clear_sel)
        }
    }

    private fun deleteSelected() {
        // Both guards must pass: an enabled delete button and at least one ticked entry.
        if (!binding.deleteButton.isEnabled) {
            return
        } else if (selectedList.isEmpty()) {
            return
        }
        viewModel.deleteData(selectedList)
        EventTracker(BaseApp.appContext).setEvent("QuickInputNew").addParam("delete", "删除").report()
    }

    private fun saveSortOrder() {
        // Passes the adapter's live list, which already reflects every swap made by dragging.
        viewModel.saveChanged(adapter.items)
    }

    override fun onDragStart(viewHolder: RecyclerView.ViewHolder) {
        // Called on ACTION_DOWN on a row's sort handle, so dragging needs no long press.
        itemTouchHelper.startDrag(viewHolder)
        EventTracker(BaseApp.appContext).setEvent("QuickInputNew").addParam("sort", "修改排序").report()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.delete_group -> {
                // Opens the editor with no entry.
                QuickTextEditActivity.start(this, "com.lorrelix.softkeyboard.iraq", null)
            }
        }
    }

    /**
     * Holds its own copy of the entries in items, which drag swaps and dismissals change in place.
     * Rows report checkbox taps, handle presses and row clicks back through listeners that the
     * activity sets.
     */
    class SortAdapter(private val context: Context) : RecyclerView.Adapter<SortAdapter.SortViewHolder>(), ItemTouchAdapter {

        val items = mutableListOf<QuickInfo>()
        private var dragStartListener: DragStartListener? = null
        private var checkListener: OnItemCheckListener? = null
        private var itemClickListener: View.OnClickListener? = null
        /**
         * Becomes true on the first move and stays true.
         */
        private var changed = false

        override fun getItemCount() = items.size

        fun hasChanges() = changed

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.quick_text_sort_item, parent, false)
            return SortViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
            val quickInfo = items[position]
            holder.nameView.text = quickInfo.content
            // The shortcut line is hidden when the shortcut is null or empty.
            if (TextUtils.isEmpty(quickInfo.shortCut)) {
                holder.shortcutView.visibility = View.GONE
            } else {
                holder.shortcutView.visibility = View.VISIBLE
                holder.shortcutView.text = quickInfo.shortCut
            }
            holder.nameView.typeface = Typeface.DEFAULT
            holder.shortcutView.typeface = Typeface.DEFAULT

            // Dragging starts as soon as the sort handle is pressed
            holder.sortImage.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Requires setDragListener to have been called first; returning false leaves
                    // the touch unconsumed.
                    dragStartListener!!.onDragStart(holder)
                }
                false
            }
            if (quickInfo.isSelect) {
                holder.checkBox.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.expression_selected, null))
            } else {
                holder.checkBox.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.expression_not_selected, null))
            }
            holder.checkBox.setOnClickListener {
                checkListener?.onCheck(quickInfo, position)
            }
            holder.itemView.setOnClickListener {
                // The live position is read at click time rather than the bind-time one, so a row
                // moved by dragging reports its current index; NO_POSITION means the row is being
                // removed.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.let {click->
                    it.tag = currentPosition
                    click.onClick(it)
                }
            }
        }

        /**
         * Removes the entry from this list only; nothing here tells the view model.
         */
        override fun onItemDismiss(position: Int) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }

        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            changed = true
            // Swaps rather than removing and inserting; for [A, B, C], onItemMove(0, 1) gives [B,
            // A, C].
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            return true
        }

        fun setOnCheckListener(mCheckListener: OnItemCheckListener) {
            checkListener = mCheckListener
        }

        fun setDragListener(dragListener: DragStartListener?) {
            this.dragStartListener = dragListener
        }

        fun setOnItemClickListener(clickListener: View.OnClickListener?) {
            this.itemClickListener = clickListener
        }

        /**
         * Replaces the whole list but leaves changed as it was.
         */
        fun setNewData(list: MutableList<QuickInfo>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchViewHolder {
            val nameView: TextView = itemView.findViewById(R.id.name)
            val shortcutView: TextView = itemView.findViewById(R.id.shortcut)
            val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
            val sortImage: ImageView = itemView.findViewById(R.id.sort_image)

            init {
                // Both text views are right-aligned.
                nameView.gravity = Gravity.RIGHT
                shortcutView.gravity = Gravity.RIGHT
            }

            override fun onItemSelected() {
            }

            override fun onItemClear() {
                // Plays a sound through SoundPlayer using the row's view.
                SoundPlayer.getInstance().play(itemView)
            }

        }

        interface  OnItemCheckListener {
            fun onCheck(item: QuickInfo, position: Int)
        }
    }

    /**
     * Draws the divider drawable below each visible row, spanning the list's width minus its left
     * and right padding.
     */
    inner class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val divider = ResourcesCompat.getDrawable(context.resources, R.drawable.line_divider, null)

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Example: a child whose bottom is 200 with a bottomMargin of 0 and a divider 1
                // pixel high gets bounds from top 200 to bottom 201.
                val top = child.bottom + params.bottomMargin
                // Fails if the line_divider drawable could not be loaded.
                val bottom = top + divider!!.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, QuickTextSortActivity::class.java)
            // NEW_TASK allows starting from a non-activity context, CLEAR_TOP reuses an instance
            // already in the task, and NO_ANIMATION skips the transition.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchWithAnimation(context: Context) {
            // Starts the activity from a coroutine in AppScope.scope and leaves out NO_ANIMATION,
            // so the default transition plays.
            AppScope.scope.launch {
                val intent = Intent(context, QuickTextSortActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        }
    }
}
