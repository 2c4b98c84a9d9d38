/*
 * Lets the user review and edit an emoji set laid out as tabs, then export it as a zip package to
 * a document the user picks. The view model emits a list of path lists, one per tab. Each list
 * fills one pager page holding a six-column grid, and tapping an item opens a dialog to edit its
 * stored size or remove it. Saving opens a create-document picker, and its result drives
 * exportPackage, which stages copies in a temp folder, writes a size map, zips the folder and
 * streams the zip to the chosen URI. The quitAfterSave flag links the quit dialog to that
 * asynchronous export.
 */
package com.lorrelix.expressmaker

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baselibrary.widgets.RtlViewPager
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.expressmaker.util.EmojiSizeStore
import com.lorrelix.expressmaker.widget.EmojiFontAdapter
import com.lorrelix.expressmaker.widget.ExpressEditAdapter
import com.lorrelix.expressmaker.widget.ExpressTabLayout
import com.lorrelix.expressmaker.widget.RecyclerImageTabLayout
import config.AppVariant
import event.AlbumStatusEvent
import java.io.File
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import okio.buffer
import okio.sink
import okio.source
import org.greenrobot.eventbus.EventBus

/**
 * The system back key and the toolbar navigation both lead to the quit dialog. The activity
 * finishes only from exitEditor, either directly or after a successful export.
 */
class ExpressMkrActivityForEdit : BaseActivity() {

    private lateinit var toolbar: LorrelixToolbar
    private lateinit var tabLayout: ExpressTabLayout
    private lateinit var viewPager: RtlViewPager
    private lateinit var progressBar: ProgressBar
    private var tabTitles: List<String>? = null
    private var pageAdapter: ExpressPageAdapter? = null
    private var quitDialog: AlertDialog? = null
    /**
     * Read from the launch intent. When true, exitEditor posts an album refresh event before
     * finishing.
     */
    private var fromWhere = false
    /**
     * Set only by the save-and-quit button and cleared in the picker callback after export, so a
     * cancelled picker does not leave it armed.
     */
    private var quitAfterSave = false
    /**
     * Entries are appended as pages are instantiated and looked up by page position, so an entry's
     * index is the order in which its page was built.
     */
    private val pagerAdapters = ArrayList<Any>(12)
    /**
     * Filled in instantiateItem in the same order as pagerAdapters and indexed by position in
     * onPageSelected.
     */
    private val recyclerViews = ArrayList<RecyclerView>(12)

    private val viewModel: ExpressEditModel by viewModels()

    companion object ExpressMkrLauncher {
        const val EXTRA_CHARACTER = "character"
        const val REQUEST_CROP = 22
        const val EXTRA_FROM_WHERE = "FromWhere"

        const val EVENT_REFRESH = 2
        const val REQUEST_CODE_EDIT = 11211
        const val REQUEST_CODE_ENTRY = 11212

        const val MODE_PREVIEW = 3

        @JvmStatic
        fun launch(context: Context?, fromWhere: Boolean) {
            if (context == null) return
            val intent = Intent(context, ExpressMkrActivityForEdit::class.java)
            // The same boolean that adds this flag is passed on as the extra that later decides
            // whether exitEditor posts a refresh event.
            if (fromWhere) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(EXTRA_FROM_WHERE, fromWhere)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.express_edit_layout)
        fromWhere = intent.getBooleanExtra(EXTRA_FROM_WHERE, false)
        toolbar = findViewById(R.id.express_make_toolbar)
        tabLayout = findViewById(R.id.express_tab)
        viewPager = findViewById(R.id.express_page)
        progressBar = findViewById(R.id.express_progress_bar)
        // Must be loaded before the adapter is attached, because getCount and instantiateItem read
        // tabTitles.
        tabTitles = EmojiStore.loadTabTitles()
        pageAdapter = ExpressPageAdapter()
        viewPager.adapter = pageAdapter
        // Keeping up to 20 pages on each side alive means pages within that range are not
        // destroyed and rebuilt while swiping.
        viewPager.offscreenPageLimit = 20
        if (AppVariant.getType() == 9) {
            toolbar.setTitleTypeface(Typeface.DEFAULT)
        }

        toolbar.setTitle("表情资源编辑")
        toolbar.setNavigationOnClickListener { onNavigateBack(it) }
        toolbar.setMenuText("保存")
        toolbar.setMenuTextColor(resources.getColor(R.color.save_text_color))
        toolbar.setOnMenuClickListener { onSaveClicked(it) }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Guards against selecting a page whose adapter has not been registered yet.
                if (position < 0 || position >= pagerAdapters.size) return
                val adapter = pagerAdapters[position] as RecyclerView.Adapter<*>
                adapter.notifyDataSetChanged()
                try {
                    // Only ExpressItemAdapter has selectedIndex, so for other adapters the cast
                    // throws and the scroll is skipped.
                    recyclerViews[position].scrollToPosition((adapter as ExpressItemAdapter).selectedIndex)
                } catch (e: Exception) {
                }
            }
        })
        // Built once and reused for every back press. onDestroy dismisses it and drops the
        // reference.
        quitDialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.quit_ensure))
            .setNegativeButton(R.string.quit) { dialog, which -> onQuitClicked(dialog, which) }
            .setPositiveButton(R.string.save) { dialog, which -> onSaveAndQuitClicked(dialog, which) }
            .create()
        // Each emission re-attaches the tab strip and offers every list to its page through
        // bindPageData.
        viewModel.resultLiveData.observe(this, Observer { onTabListsChanged(it) })
        // An always-enabled callback means back never finishes the activity directly and always
        // shows the quit dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackConfirmed()
            }
        })
    }

    /**
     * Supplies pages to the pager and icons to the tab strip, both keyed by the same tabTitles
     * index.
     */
    inner class ExpressPageAdapter : PagerAdapter(), RecyclerImageTabLayout.ImageTabIconProvider {
        override fun getCount(): Int {
            return tabTitles?.size ?: 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * A page's grid can be built before or after the view model delivers data. If the data is
         * already there it is set here, otherwise bindPageData fills the page later.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recyclerView = RecyclerView(this@ExpressMkrActivityForEdit)
            recyclerViews.add(recyclerView)
            recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            recyclerView.layoutManager = RtlGridLayoutManager(this@ExpressMkrActivityForEdit, 6)
            val tag = tabTitles!![position]
            // The tab tagged EMOIJ_FONT gets a font adapter without drag or item dialogs. Every
            // other tab gets an editable, draggable grid.
            if ("EMOIJ_FONT" == tag) {
                val fontAdapter = EmojiFontAdapter(this@ExpressMkrActivityForEdit)
                if (!pagerAdapters.contains(fontAdapter)) {
                    pagerAdapters.add(fontAdapter)
                }
                recyclerView.adapter = fontAdapter
                fontAdapter.setOnColorClickListener { _, _ -> }
            } else {
                val adapter = ExpressEditAdapter(R.layout.express_edit_item, ArrayList())
                val itemTouchCallback = ExpressItemTouchCallback(adapter)
                val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
                // The adapter and the RecyclerView must share this helper so long-press drag
                // reorders the adapter's list.
                adapter.enableDragItem(itemTouchHelper)
                itemTouchHelper.attachToRecyclerView(recyclerView)
                if (!pagerAdapters.contains(adapter)) {
                    pagerAdapters.add(adapter)
                }
                adapter.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, itemView: View, itemPosition: Int ->
                    onEmojiItemClick(adapter, this@ExpressMkrActivityForEdit, quickAdapter, itemView, itemPosition)
                }
                recyclerView.adapter = adapter
                val lists = viewModel.resultLiveData.value
                // Data is seeded only when the view model already has a list at this position.
                if (lists != null && position >= 0 && position < lists.size) {
                    adapter.setNewData(lists[position])
                }
            }
            container.addView(recyclerView)
            return recyclerView
        }

        /**
         * Returns null if anything fails, for example when tabTitles is null or the position is
         * out of range.
         */
        override fun getTabIcon(position: Int): View? {
            try {
                val imageView = ImageView(this@ExpressMkrActivityForEdit)
                imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                if ("EMOIJ_FONT" == tabTitles!![position]) {
                    imageView.setImageResource(R.drawable.express_front)
                } else {
                    EmojiStore.imageLoader.load(this@ExpressMkrActivityForEdit, tabTitles!![position], imageView)
                }
                return imageView
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    private fun onTabListsChanged(tabLists: List<List<String>>) {
        tabLayout.setUpWithViewPager(viewPager)
        for ((position, list) in tabLists.withIndex()) {
            bindPageData(position, list)
        }
    }

    /**
     * A null URI means the picker was cancelled, so nothing is written.
     */
    private fun exportPackage(uri: Uri?) {
        if (uri == null) return
        try {
            val outputStream: OutputStream? = contentResolver.openOutputStream(uri, "wt")
            // Named by the current millisecond so repeated exports stage into separate folders,
            // and the folder is removed after zipping.
            val tmpDir = File(filesDir, "" + System.currentTimeMillis())
            val emojiSaveDir = File(tmpDir, "emojiMkr").apply { mkdirs() }
            val emojiRoot = File(EmojiStore.rootPath, "emojiMkr")
            FileUtils.copyDirectory(emojiSaveDir, emojiRoot, false)
            // Shared button images and the tabs folder are copied into the staging folder
            // alongside the per-tab emojis.
            FileUtils.copyFile(File(emojiRoot, "camera.png"), File(emojiSaveDir, "camera.png"))
            FileUtils.copyFile(File(emojiRoot, "delete.png"), File(emojiSaveDir, "delete.png"))
            FileUtils.copyFile(File(emojiRoot, "photo.png"), File(emojiSaveDir, "photo.png"))
            FileUtils.copyFolder(File(emojiRoot, "tabs"), File(emojiSaveDir, "tabs"), false)

            // emoji file name -> stored position
            val point2s = mutableMapOf<String, Point>()
            viewModel.resultLiveData.value?.let {
                for ((index, emojis) in it.withIndex()) {
                    // The list at index 1 is left out of the package.
                    if (index == 1) continue
                    val size = emojis.size
                    for ((idx, emoji) in emojis.withIndex()) {
                        // Files are renumbered in reverse list order. With 5 items, index 0
                        // becomes 5 and index 4 becomes 1. Paths containing the marker keep the
                        // marker as their number instead.
                        var cnt = (size - idx).toString()
                        if (emoji.contains("28988323688888")) {
                            cnt = "28988323688888"
                        }
                        val emojiPic = File(emoji)
                        // The cached icon is found by swapping emoji for icon in the file name.
                        // For example, face/emoji-face-3.png maps to icon/face/icon-face-3.png
                        // under the emoji root.
                        val cacheIconPic = File(emojiRoot,
                                "icon/${emojiPic.parentFile.name}/${emojiPic.name.replace("emoji", "icon")}")
                        val efPic = File(File(emojiSaveDir, "emoji/${emojiPic.parentFile.name}"),
                                "emoji-${emojiPic.parentFile.name}-${cnt}.png")
                        val icPic = File(File(emojiSaveDir, "icon/${emojiPic.parentFile.name}"),
                                "icon-${emojiPic.parentFile.name}-${cnt}.png")
                        FileUtils.copyFile(emojiPic, efPic)
                        FileUtils.copyFile(cacheIconPic, icPic)
                        // Sizes are keyed by the renumbered output name, so the json matches the
                        // files in the package rather than the source names.
                        EmojiSizeStore.getSize(emojiPic.name)?.let { point ->
                            point2s[efPic.name] = point
                        }
                    }
                }
            }

            // savePoint map
            File(emojiSaveDir, "positon.json").let {
                // Any stale map is deleted so the file holds only this export's sizes, and an
                // empty map is still written when no sizes are stored.
                if (it.exists()) {
                    FileUtils.deleteFile(it)
                }
                it.createNewFile()
                val sink = it.sink().buffer()
                val json = JsonUtils.instance().toJson(point2s)
                val charset = StandardCharsets.UTF_8
                sink.writeString(json!!, charset)
                sink.flush()
                sink.close()
            }

            val zipFile = File(tmpDir, "emojiMkr.zip")
            ZipUtils.zip(emojiSaveDir, zipFile)
            // The zip is copied byte for byte into the document stream opened in truncate mode,
            // replacing any previous content.
            val sink = outputStream?.let { it.sink()?.let { it1 -> it1.buffer() } }
            val source = zipFile.source()
            sink?.writeAll(source)
            sink?.flush()
            sink?.close()
            source.close()
            FileUtils.deleteDirectory(tmpDir)
            ToastUtils.show(this, "保存成功")
            // Quitting happens only on this success path, so a failed save leaves the editor open.
            if (quitAfterSave) exitEditor()
        } catch (e: Exception) {
            // Any exception during staging, zipping or writing ends here with a failure toast, and
            // the staging folder is not removed.
            ToastUtils.show(this, "保存失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result shows the failure toast before the request code is checked, so super
        // only sees successful results.
        if (resultCode != Activity.RESULT_OK) {
            ToastUtils.show(this, getString(com.lorrelix.areatype.R.string.opera_fail))
            return
        }
        when(requestCode) {
            REQUEST_CROP -> {
                if (data != null && data.data != null) {
                    // A successful crop pick is handed to the crop screen with the picked URI as
                    // its data.
                    startActivity(Intent(this, ExpressCropActivity::class.java).setData(data.data))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onNavigateBack(view: View) {
        // Routes toolbar navigation through the dispatcher so it reaches the same callback as the
        // back key.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onBackConfirmed() {
        showQuitDialog()
    }

    /**
     * Hides the progress bar on the first call. It fills a page only when its ExpressEditAdapter
     * is still empty, so later emissions do not overwrite a list the user has already reordered or
     * trimmed.
     */
    fun bindPageData(position: Int, data: List<String>?) {
        try {
            if (progressBar.visibility == View.VISIBLE) {
                progressBar.visibility = View.GONE
            }
            if (data == null || position < 0 || position >= pagerAdapters.size) {
                return
            }
            val adapter = pagerAdapters[position] as RecyclerView.Adapter<*>
            if (adapter is ExpressEditAdapter) {
                if (adapter.data.isEmpty()) {
                    adapter.setNewData(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a dialog for one grid item. Its size fields are prefilled from EmojiSizeStore, keyed
     * by file name only, so files with the same name in different tabs share one entry.
     */
    private fun onEmojiItemClick(adapter: ExpressEditAdapter, mContext: ExpressMkrActivityForEdit, view: BaseQuickAdapter<*, *>, itemView: View, index: Int) {
        val emojiPath = adapter.getItem(index)
        if (emojiPath == null) return
        val editView = LayoutInflater.from(mContext).inflate(R.layout.express_edit_change, null)
        val et_x = editView.findViewById<EditText>(R.id.edit_xx)
        val et_y = editView.findViewById<EditText>(R.id.edit_yy)
        val emojiFile = File(emojiPath)
        val sizePoint = EmojiSizeStore.getSize(emojiFile.name)
        sizePoint?.let {
            et_x.setText(it.x.toString())
            et_y.setText(it.y.toString())
        }
        val dialog = CustomDialog(mContext)
            .inflateViews()
            .setCustomView(editView)
            .setConfirmButton("取消", null)

        // When a size already exists, the stored Point object is changed in place and then put
        // back. Otherwise a new Point is stored.
        editView.findViewById<View>(R.id.edit_save).setOnClickListener {
            // Both fields need whole numbers; with either one empty the stored size stays as it was.
            val x = et_x.text.toString().toIntOrNull()
            val y = et_y.text.toString().toIntOrNull()
            if (x == null || y == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            if (sizePoint != null) {
                sizePoint.x = x
                sizePoint.y = y
                EmojiSizeStore.putSize(emojiFile.name, sizePoint)
            } else {
                val point = Point()
                point.x = x
                point.y = y
                EmojiSizeStore.putSize(emojiFile.name, point)
            }
            dialog.dismiss()
        }
        editView.findViewById<View>(R.id.edit_delete).setOnClickListener {
            // Paths containing the marker cannot be removed, and the dialog stays open. Removal
            // only changes the adapter list, not the files on disk.
            if (emojiPath.contains("28988323688888")) return@setOnClickListener
            view.remove(index)
            dialog.dismiss()
        }
        // Items whose path contains face have their position fields hidden.
        if (emojiPath.contains("face")) {
            editView.findViewById<View>(R.id.position_info).visibility = View.GONE
        }
        dialog.show()
    }

    private fun showQuitDialog() {
        quitDialog?.show()
    }

    private fun onSaveClicked(view: View) {
        requestSaveToFile()
    }

    private fun onQuitClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Leaves without saving. The refresh event is still posted when fromWhere is set.
        exitEditor()
    }

    private fun onSaveAndQuitClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The editor leaves once the package is written, from exportPackage.
        quitAfterSave = true
        // The picker result arrives later, in pickImageLauncher, which calls exportPackage and
        // then clears the flag.
        requestSaveToFile()
    }

    private fun exitEditor() {
        if (fromWhere) {
            EventBus.getDefault().post(AlbumStatusEvent(EVENT_REFRESH))
        }
        finish()
    }

    /**
     * Suggests a file name ending in the current time in seconds, so repeated saves do not share a
     * default name.
     */
    fun requestSaveToFile() {
        pickImageLauncher.launch("emojiMkr${System.currentTimeMillis() / 1000}.zip")
    }

    override fun onDestroy() {
        // Removes one cached icon for the marker entry from the emoji root each time the editor is
        // destroyed.
        EmojiStore.removeFile("${EmojiStore.rootPath}emojiMkr/icon/face/icon-face-28988323688888.png")
        if (quitDialog?.isShowing == true) {
            quitDialog?.dismiss()
        }
        quitDialog = null
        super.onDestroy()
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires. The callback receives null when the user cancels.
     */
    @RequiresApi(19)
    val pickImageLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.CreateDocument()) {
        exportPackage(it)
        quitAfterSave = false
    }
}
