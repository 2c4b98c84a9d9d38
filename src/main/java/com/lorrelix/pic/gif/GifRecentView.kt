/*
 * Shows the recently used GIFs stored in the app database in a staggered keyboard grid, sends a
 * tapped GIF through the keyboard, and deletes GIFs after a long press. initView must run once: it
 * inflates the layout, wires the adapter listeners and calls loadData. loadData observes the
 * database with this view as lifecycle owner, so the adapter gets new rows only while the view is
 * attached. Deletions change the adapter list at once and the database later, and the observer
 * then pushes the stored list back in.
 */
package com.lorrelix.pic.gif

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RTLStagLM
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lorrelix.api.model.GifInfo
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.model.Gif
import com.lorrelix.pic.tenor.ShowAdapter
import com.lorrelix.pic.tenor.StaggeredGridEdgeDecoration
import com.lorrelix.pic.tenor.StaggeredGridSpacingDecoration
import com.lorrelix.softkeyboard.iraq.R

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GifRecentView : FrameLayout, LifecycleOwner {

    /**
     * The owner starts at INITIALIZED and only attach and detach move it, so observers added
     * before attach stay inactive until the view is attached.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val recentAdapter = ShowAdapter(R.layout.gif_recent_item)
    var ime :LorrelixSoftKeyboard? = null
    var firstSetData = true

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    constructor(context: Context) : super(context) {
        // Only this constructor sets ime, and it throws ClassCastException unless the context is a
        // LorrelixSoftKeyboard. Views built by the other constructors keep ime null, so tapping a
        // gif sends nothing.
        ime = context as LorrelixSoftKeyboard
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getShowAdapter() = recentAdapter

    fun getRecentData() = recentAdapter.data

    /**
     * Runs on AppScope rather than this view's lifecycle, so a delete still finishes if the view
     * is detached right after the tap.
     */
    private fun deleteDbData(item: GifInfo) {
        AppScope.launch(Dispatchers.IO + DispatcherProvider.io()) {
            val dao = AppDatabase.getDatabase(context).gifDao
            dao.deleteById(item.id)
        }

    }
    /**
     * Inflated without attaching to this layout, so the adapter alone decides where and when it
     * appears.
     */
    private fun getEmptyView() = LayoutInflater.from(context)
            .inflate(R.layout.empty_no_data_layout, this, false)
            .also {
                val emptyText = it.findViewById<TextView>(R.id.search_empty_tv)
                emptyText.textSize = 28f
            }

    /**
     * Only fetching the observable runs off the main thread; observe is called on Main. Each call
     * adds another observer, and a null emission leaves the current list unchanged.
     */
    private fun loadData() {
         lifecycleRegistry.coroutineScope.launch(Dispatchers.Main) {
            var cc = withContext(Dispatchers.IO + DispatcherProvider.io()) {
                AppDatabase.getDatabase(context).gifDao.observeAll()
            }
            cc.observe(this@GifRecentView, Observer {
                if (it != null) {
                    getShowAdapter().setNewData(it)
                }
            })
        }
    }

    fun initView() {
        val rootView = View.inflate(context, R.layout.gif_board_list, this)
        val rv = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        // For example, landscape gives 3 columns and portrait gives 2.
        val column = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2//获取当前横竖屏状态，然后决定列数
        val layoutManager = RTLStagLM(column, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.setRtl(true)
        rv.layoutManager = layoutManager
        // Two columns get edge spacing and three columns get even spacing, both d_4 converted to
        // whole pixels.
        if (column == 2) {
            rv.addItemDecoration(StaggeredGridEdgeDecoration(context.resources.getDimension(R.dimen.d_4).toInt()))
        } else {
            rv.addItemDecoration(StaggeredGridSpacingDecoration(context.resources.getDimension(R.dimen.d_4).toInt()))
        }
        rv.adapter = recentAdapter
        recentAdapter.emptyView = getEmptyView()

        // Returning true consumes the long press, so the normal click handler does not also send
        // the GIF.
        recentAdapter.setOnItemLongClickListener { _, _, _ ->
            recentAdapter.deleteVisible = true
            recentAdapter.notifyDataSetChanged()
            true
        }
        // The range check skips stale positions, such as -1, that no longer match the list.
        recentAdapter.setOnItemChildClickListener { _, _, position ->
            if (position in 0 until recentAdapter.data.size) {
                val item = recentAdapter.data[position]
                recentAdapter.data.removeAt(position)
                recentAdapter.notifyItemRemoved(position)
                deleteDbData(item)
            }

        }
        // While delete buttons are showing, a tap only hides them and sends nothing.
        recentAdapter.setOnItemClickListener { _, _, position ->
            if (position in 0 until recentAdapter.data.size) {
                if (recentAdapter.deleteVisible) {
                    recentAdapter.deleteVisible = false
                    recentAdapter.notifyDataSetChanged()
                } else {
                    // The item is read before launching, so later removals cannot change which GIF
                    // is sent.
                    val gif = getShowAdapter().data[position]
                    lifecycleRegistry.coroutineScope.launch(DispatcherProvider.io()) {
                        var filePath = withContext(Dispatchers.IO){loadGifPath(gif)}
                        ime?.sendGif(Gif(File(filePath)), true)
                        val tenorId = gif.tenorId
                        // Only GIFs with a non-empty tenorId are counted as recent sends in the
                        // event.
                        if (tenorId!=null&& tenorId.isNotEmpty()) {
                            EventTracker(context).setEvent("gif_search").addParam("send", "recent").report()
                        }
                    }
                }
            }
        }
        loadData()
    }

    /** The sent GIF's file: the download cache's copy of its URL. */
    private fun loadGifPath(gif: GifInfo): String =
        ImageLoader.downloadImage(context, gif.url)?.absolutePath ?: ""

    /**
     * Does nothing if the delete buttons are already hidden, which avoids a full redraw.
     */
    fun exitSelectionMode() {
        if (recentAdapter.deleteVisible) {
            recentAdapter.deleteVisible = false
            recentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * RESUMED makes the database observer active again, so changes made while detached appear on
     * reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Moving to CREATED makes the LiveData observer inactive until the view is attached again.
        // Jobs in lifecycleRegistry.coroutineScope keep running.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Reads the empty view that initView installs, so call this after initView.
     */
    fun setAdapterLoadColor(color: Int) {
        recentAdapter.backgroundColor = color
        val emptyText = recentAdapter.emptyView.findViewById<TextView>(R.id.search_empty_tv)
        emptyText?.setTextColor(color)
    }

}
