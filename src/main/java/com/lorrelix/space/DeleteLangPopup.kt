/*
 * Shows a full-screen popup that lists deletable language dictionaries with checkboxes and removes
 * the files of the ticked ones. Items arrive through addItems and are drawn by the nested adapter.
 * Tapping a row flips the item's isChecked flag and mirrors it in a list of selected dictionary
 * names, which confirmDelete later reads. Deletion runs on an IO coroutine in AppScope, and the
 * loading dialog and popup are dismissed on the main thread afterwards.
 */
package com.lorrelix.space

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.model.DeleteLangItem
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.baselibrary.widgets.NightIrregularPopupWindow
import com.lorrelix.ime.lang.GlobalLangHelper
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.baselibrary.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteLangPopup(val context: Context) :
    NightIrregularPopupWindow(context) {

    val adapter = DeleteAdapter(R.layout.delete_lang_popup_item)
    /**
     * Backing rows for the adapter; addItems appends, so repeated calls accumulate rather than
     * replace.
     */
    private val items = mutableListOf<DeleteLangItem>()
    /**
     * Names of checked rows, kept in step with isChecked by toggleItem; an uncheck removes only
     * one occurrence of the name.
     */
    private val selectedDicts = mutableListOf<String>()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.delete_lang_popup, null)
        val recycler = root.findViewById<RecyclerView>(R.id.multi_recycler)
        val delete = root.findViewById<TextView>(R.id.delete)
        val cancel = root.findViewById<TextView>(R.id.cancel)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        contentView = root
        setBackgroundDrawable(null)

        adapter.setOnItemClickListener { _, _, position -> toggleItem(position) }
        // Taps on the root background, outside the rows and buttons, close the popup without
        // sending an event.
        root.setOnClickListener { closePopup() }
        delete.setOnClickListener { confirmDelete() }
        cancel.setOnClickListener { cancelDelete() }
    }

    fun addItems(data: List<DeleteLangItem>) {
        items.addAll(data)
        // Hands the whole accumulated list to the adapter, which rebinds every row.
        adapter.setNewData(items)
    }

    private fun toggleItem(position: Int) {
        // Ignores negative positions, such as the -1 a recycler reports for a row that is no
        // longer bound.
        if (position < 0 || position > items.size) {
            return
        }
        val item = items[position]
        item.isChecked = !item.isChecked
        if (item.isChecked) {
            selectedDicts.add(item.dictName)
        } else {
            selectedDicts.remove(item.dictName)
        }
        // Rebinds only this row, so its checkbox picks up the flipped flag through convert.
        adapter.notifyItemChanged(position)
    }

    private fun closePopup() {
        dismiss()
    }

    private fun confirmDelete() {
        if (selectedDicts.isNotEmpty()) {
            EventTracker(BaseApp.mContext).setEvent("clearStorage").addParam("click", "clearDictConfirm").send()
            LoadingDialogHelper.getInstance().show(context)
            // File removal runs off the main thread in AppScope rather than in a popup-bound
            // scope.
            AppScope.launch(Dispatchers.IO) {
                try {
                    // Remove the dictionary files stored on disk for each selected language
                    for (dict in selectedDicts) {
                        // Names other than these three delete no files but are still passed to
                        // disableNamed below.
                        when (dict) {
                            "global_chinese" -> {
                                // The Chinese dictionary spans a mapping directory under filesDir
                                // plus three .bin files in the FileUtils base directory.
                                File(BaseApp.mContext.filesDir, "global_chinesemapping").deleteRecursively()
                                val baseDir = FileUtils.getBaseDir(BaseApp.mContext).absolutePath
                                val base = baseDir + File.separator
                                File(base + "global_chinese_symbol.bin").delete()
                                File(base + "global_chinese_mapping.bin").delete()
                                File(base + "global_chinese_cube.bin").delete()
                            }

                            "global_russian" -> {
                                val path = FileUtils.getDictFile(BaseApp.mContext, "global_russian")
                                File(path).delete()
                            }

                            "global_korea" -> {
                                File(BaseApp.mContext.filesDir, "mapping").deleteRecursively()
                            }
                        }
                    }
                    // Gets every selected name in one call; if anything earlier in the try throws,
                    // this call is skipped, yet the dismissals below still run.
                    GlobalLangHelper.disableNamed(selectedDicts)
                } catch (e: Exception) {
                }
                // Switches back to the main thread because the popup and loading dialog are UI
                // objects.
                withContext(Dispatchers.Main) {
                    dismiss()
                    LoadingDialogHelper.getInstance().dismiss()
                }
            }
        } else {
            // With nothing selected, no event is sent and the popup just closes after the toast.
            ToastUtils.show(BaseApp.mContext, R.string.no_dict_can_delete)
            dismiss()
        }
    }

    private fun cancelDelete() {
        EventTracker(BaseApp.mContext).setEvent("clearStorage").addParam("click", "clearDictCancel").send()
        dismiss()
    }

    class DeleteAdapter(layoutId: Int) :
        BaseQuickAdapter<DeleteLangItem, BaseViewHolder>(layoutId) {

        override fun convert(helper: BaseViewHolder, item: DeleteLangItem?) {
            // Rows whose item is null are left unbound.
            if (item == null) {
                return
            }
            val langTv = helper.getView<TextView>(R.id.multi_lang_tv)
            val langCb = helper.getView<AppCompatCheckBox>(R.id.multi_cb)
            langTv.text = item.displayName
            // The checkbox only reflects the model flag, so toggleItem's flip plus
            // notifyItemChanged is what changes it on screen.
            langCb.isChecked = item.isChecked
        }
    }

}
