/*
 * Shows a scrolling list of emoji image groups and opens a detail screen for the group the user
 * picks. Each row shows the group's title and up to five preview images. onCreate sets up the
 * views, then observes the view model's loading flag and group list and asks it to load. onResume
 * asks it to load again, so the list refreshes whenever the screen returns. Tapping a row or its
 * arrow opens the same detail screen, and the toolbar menu opens the manager screen.
 */
package com.lorrelix.pic.expression

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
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
import com.lorrelix.pic.EmojiGroupDetailActivity
import com.lorrelix.pic.model.EmojiGroupItem
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.RtlUtils
import java.io.File

class ExpressionListActivity : BaseActivity() {

    private lateinit var toolbar: LorrelixToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: ProgressBar
    /**
     * Created lazily and scoped to this activity, so it outlives configuration changes such as
     * rotation.
     */
    private val viewModel: ManageExpressionListViewModel by viewModels()
    private val adapter = GroupAdapter()


    /**
     * Must run after setContentView because it looks views up in that layout. The lateinit fields
     * stay unset until it runs.
     */
    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(getString(R.string.gif_album))
        ToolbarUtils.setup(toolbar)
        toolbar.setNavigationOnClickListener(this::onBackClicked)
        toolbar.setMenuIcon(com.lorrelix.baselibrary.R.drawable.toolbar_setting)
        toolbar.setOnMenuClickListener(this::onMenuClicked)
        loadingView = findViewById(R.id.loading)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this::onGroupItemClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onMenuClicked(view: View) {
        startActivity(Intent(this, ExpressionManagerActivity::class.java))
    }

    private fun onGroupItemClicked(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // position indexes the adapter's current data, which updateGroups replaces as a whole.
        val item = adapter.data[position]
        startDetailActivity(item)
    }

    private fun startDetailActivity(item: EmojiGroupItem) {
        val indent = Intent(this, EmojiGroupDetailActivity::class.java)
        // Files travel as absolute path strings because the intent holds them as an
        // ArrayList<String> extra.
        val imagePaths = item.images.map { it.absolutePath }
        indent.putStringArrayListExtra("extra_image_paths", ArrayList(imagePaths))
        indent.putExtra("extra_title", item.title)
        indent.putExtra("extra_name", item.name)
        startActivity(indent)
    }

    private fun updateLoading(b: Boolean?) {
        // Null is treated like false and hides the spinner.
        loadingView.visibility = if (b == true) View.VISIBLE else View.GONE
    }

    private fun updateGroups(list: List<EmojiGroupItem>?) {
        // toMutableList copies the list, so the adapter's data is separate from the observed list.
        adapter.setNewData(list?.toMutableList())
    }

    private inner class GroupAdapter :
        BaseQuickAdapter<EmojiGroupItem, BaseViewHolder>(R.layout.item_emoji_group, ArrayList()) {

        /**
         * Binds one group row. Null items leave the row as it is.
         */
        override fun convert(helper: BaseViewHolder, item: EmojiGroupItem?) {
            if (item == null) {
                return
            }
            helper.setText(R.id.group_title, item.title)
            // In right-to-left layouts the row gets more padding on the right, a right-aligned
            // title and a left-pointing arrow. With 8 dp at 24 px, the padding is 24 left, 36 top
            // and bottom, and 48 right.
            if (RtlUtils.isRtl()) {
                val padding = DensityUtil.dp2px(BaseApp.context, 8f)
                helper.itemView.setPadding(
                    padding.toInt(),
                    (padding * 1.5f).toInt(),
                    (padding * 2).toInt(),
                    (padding * 1.5f).toInt()
                )
                helper.getView<TextView>(R.id.group_title).gravity = Gravity.RIGHT
                helper.setImageResource(R.id.arrow_right, R.drawable.left_arrow)
            }
            val imageIds = intArrayOf(
                R.id.preview_1,
                R.id.preview_2,
                R.id.preview_3,
                R.id.preview_4,
                R.id.preview_5
            )
            // There are always five preview slots. A group with two images shows preview_1 and
            // preview_2 and hides the other three, and images past the fifth are not shown. Hiding
            // is explicit, so a recycled row does not keep an earlier group's previews.
            for (i in 0 until 5) {
                val imageView = helper.getView<ImageView>(imageIds[i])
                if (i < item.images.size) {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.loadImage(mContext, item.images[i] as File, 0, imageView)
                } else {
                    imageView.visibility = View.GONE
                }
            }
            // The arrow gets its own listener on every bind, so tapping it opens the same detail
            // screen as tapping the row.
            helper.getView<View>(R.id.arrow_right)
                .setOnClickListener {
                    startDetailActivity(item)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_ai_emoji_list)
        initViews()
        viewModel.getLoading().observe(this, this::updateLoading)
        viewModel.getGroups().observe(this, this::updateGroups)
        viewModel.loadGroups()
    }

    override fun onResume() {
        super.onResume()
        // Also runs after onCreate, so the groups load again on first start and each time the user
        // comes back, for example from the manager screen.
        viewModel.loadGroups()
    }
}
