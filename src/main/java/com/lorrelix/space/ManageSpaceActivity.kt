/*
 * Shows a storage-cleanup screen whose rows either clear data directly or open other screens that
 * manage skins and expressions. onCreate inflates the binding, reads the isShowClearAll extra,
 * then initViews sets up the toolbar and rows, checks the files directory for language data to
 * decide whether the language row appears, and registers this activity as the one click listener
 * for every row. onClick dispatches on view id; the cache, paste-history and clear-all actions run
 * their deletion on Dispatchers.IO inside AppScope.scope and switch back to Main to dismiss the
 * shared loading dialog. An OK result from the skin screen posts a DeleteFromSpaceEvent on the
 * default EventBus.
 */
package com.lorrelix.space

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.lorrelix.api.model.DeleteFromSpaceEvent
import com.lorrelix.api.model.DeleteLangItem
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.fragment.skin.MySkinActivity
import com.lorrelix.ime.font.FontManager
import com.lorrelix.pic.expression.ExpressionManagerActivity
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.baselibrary.utils.FileUtils
import app.ui.binding.ManageSpaceBinding
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ManageSpaceActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ManageSpaceBinding

    /**
     * Overwritten in onCreate from the "isShowClearAll" extra; start always passes false, so the
     * clear-all row is shown only when the extra is absent or true.
     */
    private var showClearAll = true
    /**
     * Holds the popup currently on screen so showDeleteLangPopup can dismiss it before showing a
     * new one.
     */
    private var langPopup: DeleteLangPopup? = null
    /**
     * Rebuilt from disk at init and again on each click of the language row, so a later click
     * reflects files removed in the meantime.
     */
    private val deleteLangItems = mutableListOf<DeleteLangItem>()

    companion object {
        const val clearStoragePage = "clearStorage"

        /**
         * @param context 为 null 时使用 BaseApp.p 并以新任务启动
         */
        @JvmStatic
        fun start(context: Context?) {
            (context ?: BaseApp.p).startActivity(Intent(context ?: BaseApp.p, ManageSpaceActivity::class.java).also {
                // Callers entering through this helper never see the clear-all row.
                it.putExtra("isShowClearAll", false)
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // and a null context means the fallback from BaseApp.p is used.
                if (context == null) {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManageSpaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Defaults to true when the extra is missing.
        showClearAll = intent.getBooleanExtra("isShowClearAll", true)
        initViews()
    }

    /**
     * Clears the list, then adds one item per language whose data file exists, in the order
     * Russian, Chinese, Korean; if only the Korean map exists the list holds just ("global_korea",
     * "한국어"). The Chinese key "global_chinese" differs from its file name
     * "global_chinese_mapping.bin".
     */
    private fun loadDeleteLangItems() {
        deleteLangItems.clear()
        val context = BaseApp.p
        val russianPath = FileUtils.getFilePath(context, "global_russian")
        val chinesePath = FileUtils.getFilePath(context, "global_chinese_mapping.bin")
        // The Korean path is built directly under filesDir/mapping instead of through
        // FileUtils.getFilePath.
        val koreaPath = "${File(BaseApp.p.filesDir, "mapping").absolutePath}${File.separator}korea_map"
        if (File(russianPath).exists()) {
            deleteLangItems.add(DeleteLangItem("global_russian", "Русский"))
        }
        if (File(chinesePath).exists()) {
            deleteLangItems.add(DeleteLangItem("global_chinese", "中文"))
        }
        if (File(koreaPath).exists()) {
            deleteLangItems.add(DeleteLangItem("global_korea", "한국어"))
        }
    }

    private fun initViews() {
        binding.toolBinding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolBinding.toolbar.titleTypeface = FontManager.getInstance().getTypeface()
        binding.toolBinding.toolbar.setTitle(R.string.clear_storage)
        binding.clearSkinItem.initItem()
        binding.clearExpressionItem.initItem()
        binding.clearGlobalLanguageItem.initItem()
        binding.clearSkinItem.setRtl(true)
        binding.clearExpressionItem.setRtl(true)
        binding.clearGlobalLanguageItem.setRtl(true)
        // Only the clear-all row depends on showClearAll; the other rows keep their layout
        // visibility.
        binding.clearAllText.visibility = if (showClearAll) View.VISIBLE else View.GONE
        loadDeleteLangItems()
        // This code only ever makes the language row visible; when no language file exists it
        // keeps whatever visibility the layout gives it.
        if (deleteLangItems.size > 0) {
            binding.clearGlobalLanguageItem.visibility = View.VISIBLE
        }
        initClickEvents()
    }

    /**
     * All six rows route to onClick, which tells them apart by view id.
     */
    private fun initClickEvents() {
        binding.clearTempFileText.setOnClickListener(this)
        binding.clearSkinItem.setOnClickListener(this)
        binding.clearExpressionItem.setOnClickListener(this)
        binding.clearAllText.setOnClickListener(this)
        binding.clearGlobalLanguageItem.setOnClickListener(this)
        binding.clearPasteText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.clear_temp_file -> {
                EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearTempFile").send()
                LoadingDialogHelper.getInstance().show(this)
                AppScope.scope.launch(Dispatchers.IO) {
                    try {
                        // Glide's clearDiskCache must not run on the main thread, hence the IO
                        // dispatcher.
                        Glide.get(BaseApp.p).clearDiskCache()
                    } catch (ex: Exception) {
                        // clearing the image cache is best effort
                    }
                    // The loading dialog is dismissed and the toast shown even if clearing threw.
                    withContext(Dispatchers.Main) {
                        LoadingDialogHelper.getInstance().dismiss()
                        ToastUtils.show(BaseApp.p, R.string.clear_finish_toast)
                    }
                }
            }
            R.id.clear_skin -> {
                // Request code 123 is the one onActivityResult checks before posting
                // DeleteFromSpaceEvent.
                startActivityForResult(Intent(this, MySkinActivity::class.java), 123)
                EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearSkin").send()
            }
            R.id.clear_expression -> {
                // Started without a result, so returning from the expression screen posts no
                // event.
                startActivity(Intent(this, ExpressionManagerActivity::class.java))
                EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearExpression").send()
            }
            R.id.clear_paste -> {
                EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearPasteDialogShow").send()
                CustomDialog(this)
                        .inflateViews()
                        .setMessage(getString(R.string.clear_paste_board_hint))
                        .setNegativeButton(getString(R.string.clear_dialog_cancel)) { dialog, _ ->
                            dialog?.dismiss()
                            EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearPasteCancel").send()
                            false
                        }
                        .setPositiveButton(getString(R.string.clear_dialog_confirm)) { _, _ ->
                            EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearPasteConfirm").send()
                            LoadingDialogHelper.getInstance().show(this)
                            AppScope.scope.launch(Dispatchers.IO) {
                                // Reads every paste row and passes that whole list to deleteList,
                                // both inside the same IO coroutine.
                                AppDatabase.getDatabase(BaseApp.p).pasteDao.let { it.deleteList(it.getAll()) }
                                withContext(Dispatchers.Main) {
                                    // Unlike the temp-file branch, no toast follows this deletion.
                                    LoadingDialogHelper.getInstance().dismiss()
                                }
                            }
                            false
                        }
                        .show()
            }
            R.id.clear_global_language -> {
                // Reloads before deciding, so files deleted since init no longer appear in the
                // popup.
                loadDeleteLangItems()
                if (deleteLangItems.isEmpty()) {
                    ToastUtils.show(BaseApp.p, R.string.no_dict_can_delete)
                } else {
                    showDeleteLangPopup()
                }
            }
            R.id.clear_all -> {
                EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearAllDialogShow").send()
                CustomDialog(this)
                        .inflateViews()
                        .setMessage(getString(R.string.clear_dialog_content))
                        .setNegativeButton(getString(R.string.clear_dialog_cancel)) { dialog, _ ->
                            dialog?.dismiss()
                            EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearAllCancel").send()
                            false
                        }
                        .setPositiveButton(getString(R.string.clear_dialog_confirm)) { _, _ ->
                            EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearAllConfirm").send()
                            LoadingDialogHelper.getInstance().show(this)
                            AppScope.scope.launch(Dispatchers.IO) {
                                try {
                                    // Removes the app's whole internal data directory and then the
                                    // external app directory; any exception stops the remaining
                                    // deletion but still reaches the exit below.
                                    File(getInternalDataDir()).deleteRecursively()
                                    File(getExternalDataDir()).deleteRecursively()
                                } catch (ex: Exception) {
                                    // deletion is best effort, the process exits afterwards
                                }
                                withContext(Dispatchers.Main) {
                                    LoadingDialogHelper.getInstance().dismiss()
                                    // The process ends right after deletion, so no in-memory state
                                    // built on the removed files survives.
                                    exitProcess(0)
                                }
                            }
                            false
                        }
                        .show()
            }
        }
    }

    private fun showDeleteLangPopup() {
        // Dismissing the previous popup first keeps at most one language popup on screen.
        langPopup?.let {
            it.dismiss()
            langPopup = null
        }
        EventTracker(BaseApp.p).setPage(clearStoragePage).addArgument("click", "clearDictDialogShow").send()
        if (langPopup == null) {
            // The new popup gets the current deleteLangItems and is anchored to the language row
            // at top, horizontally centered.
            langPopup = DeleteLangPopup(this).also {
                it.addItems(deleteLangItems)
                it.showAtLocation(binding.clearGlobalLanguageItem, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }
    }

    private fun getExternalDataDir(): String {
        // Returns an empty string when external storage is not mounted or externalCacheDir is
        // null.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            return ""
        }
        val externalCache = BaseApp.p.externalCacheDir ?: return ""
        // The parent of externalCacheDir is the app's own external directory, such as
        // Android/data/<package>, so deleting it also removes sibling folders like files.
        return externalCache.parentFile.absolutePath
    }

    private fun getInternalDataDir(): String {
        // Context.getDataDir exists only from API 24 (N), so older devices read
        // applicationInfo.dataDir instead.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            BaseApp.p.applicationInfo.dataDir
        } else {
            BaseApp.p.dataDir.absolutePath
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 123, the skin screen, posts the event, letting subscribers
        // react to deletions made there.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                EventBus.getDefault().post(DeleteFromSpaceEvent())
            }
        }
    }

}
