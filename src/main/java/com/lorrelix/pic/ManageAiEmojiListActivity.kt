/*
 * Shows a list of emoji groups from a view model and opens a detail screen for the chosen group.
 * onCreate builds the toolbar and list, subscribes to a loading flag and a group list, then asks
 * the view model to load. onResume asks again, so the list reloads whenever the screen returns to
 * the foreground. Tapping a row or its arrow passes the group's image file paths and name to
 * EmojiGroupDetailActivity. The inner adapter binds each group's title and up to five previews,
 * and mirrors padding and arrow direction for right-to-left layouts.
 */
package com.lorrelix.pic

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.DensityUtil
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.pic.model.EmojiGroupItem
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.RtlUtils

class ManageAiEmojiListActivity : BaseActivity() {

    private lateinit var toolbar: LorrelixToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: ProgressBar

    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes. It is created on first access through the getter below.
     */
    private val viewModelDelegate = viewModels<ManageAiEmojiListViewModel>()
    private val viewModel get() = viewModelDelegate.value
    private val adapter = GroupAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_ai_emoji_list)
        initViews()

        // Both observers are bound to this activity's lifecycle, so updates are only delivered
        // while it is active.
        viewModel.loadingState().observe(this, Observer(::updateLoading))
        viewModel.groupList().observe(this, Observer(::updateGroups))

        // onResume also runs right after onCreate, so a fresh start requests the groups twice.
        viewModel.loadGroups()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadGroups()
    }

    private fun initViews() {
        toolbar = findViewById<View>(R.id.toolbar) as LorrelixToolbar
        toolbar.setTitle(getString(R.string.activity_aimoji_title))
        ToolbarUtils.setup(toolbar)
        toolbar.setNavigationOnClickListener(::onBackClick)
        loadingView = findViewById(R.id.loading)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            onItemClick(view, position)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onItemClick(view: View, position: Int) {
        // position indexes the adapter's current data, which each setNewData call replaces.
        val item = adapter.data[position]
        startGroupDetail(item)
    }

    private fun startGroupDetail(item: EmojiGroupItem) {
        val intent = Intent(this, EmojiGroupDetailActivity::class.java)
        // The images are turned into absolute path strings, and the result is copied into an
        // ArrayList because putStringArrayListExtra needs that type.
        val arrayList = item.images.map {
            it.absolutePath
        }
        intent.putStringArrayListExtra(
            "extra_image_paths",
            ArrayList(arrayList)
        )
        intent.putExtra("extra_title", item.name)
        startActivity(intent)
    }

    private fun updateLoading(isLoading: Boolean?) {
        // A null value, meaning nothing has been posted yet, is treated as not loading.
        loadingView.visibility = if (isLoading == true) View.VISIBLE else View.GONE
    }

    private fun updateGroups(list: List<EmojiGroupItem>?) {
        // toMutableList copies the list, so the adapter never holds the view model's own instance.
        adapter.setNewData(list?.toMutableList())
    }

    private inner class GroupAdapter :
        BaseQuickAdapter<EmojiGroupItem, BaseViewHolder>(
            R.layout.item_emoji_group,
            ArrayList<EmojiGroupItem>()
        ) {


        private fun onArrowClick(item: EmojiGroupItem, view: View) {
            startGroupDetail(item)
        }

        override fun convert(helper: BaseViewHolder, item: EmojiGroupItem?) {
            if (item == null) {
                return
            }
            helper.setText(R.id.group_title, item.title)

            if (RtlUtils.isRtl()) {
                // The end padding is twice the start. If 8dp is 16px, the left padding is 16, top
                // and bottom are 24, and right is 32.
                val padding = DensityUtil.dp2px(BaseApp.appContext, 8f).toFloat()
                helper.itemView.setPadding(
                    padding.toInt(), (padding * 1.5f).toInt(), (padding * 2).toInt(),
                    (padding * 1.5f).toInt()
                )

                val view = helper.getView<TextView>(R.id.group_title)
                view.gravity = Gravity.RIGHT
                helper.setImageResource(R.id.arrow_right, R.drawable.left_arrow)
            }

            val items = arrayOf(
                R.id.preview_1,
                R.id.preview_2,
                R.id.preview_3,
                R.id.preview_4,
                R.id.preview_5
            )
            // Slot i is shown only when the group has more than i images. With 3 images, previews
            // 1–3 load and 4–5 are hidden. Hiding them matters because rows are recycled.
            items.forEachIndexed { index, itemRes ->
                val imageView = helper.getView<ImageView>(items[index])
                if (index < item.images.size) {
                    imageView.visibility = View.VISIBLE
                    val image = item.images[index]
                    ImageLoader.loadImage(mContext, image, 0, imageView)
                } else {
                    imageView.visibility = View.GONE
                }
            }
            // The listener is set again on every bind, so it uses this row's current item and not
            // the one from an earlier bind.
            val arrowView = helper.getView<View>(R.id.arrow_right)
            arrowView.setOnClickListener { view ->
                onArrowClick(item, view)
            }
        }
    }
}
