/*
 * Lists the image files of one category from a directory chosen by type, marks again files picked
 * before, and deletes or reorders them. loadLocalImage puts the full sorted list in selectedImages
 * and the marked items in images. deleteSelectedImages removes the files in images from disk and
 * from selectedImages. Both lists are changed in place and then re-emitted so observers notice.
 */
package com.lorrelix.pic.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.pic.model.GridImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DeleteImageModel: ViewModel() {
    val loading = MutableLiveData<Boolean> (false)
    /**
     * Keyed by type or by the key given to loadLocalImage; holds the file names to mark on the
     * next load.
     */
    val selectedFileNames = mutableMapOf<Int, List<String>>()
    val images = MutableLiveData<MutableList<GridImageItem>> (mutableListOf())
    val selectedImages = MutableLiveData<MutableList<GridImageItem>>(mutableListOf())
    var isSortChanged = false
    val toastEvent = SingleLiveEvent<Boolean>()
    private fun refreshSelectedImages() {
        // postValue with the same list re-delivers it after in-place changes and may be called
        // from any thread.
        selectedImages.postValue(selectedImages.value)
    }

    fun notifyImagesChanged() {
        // Setting the same list again makes observers fire; as setValue, it must run on the main
        // thread.
        images.value = images.value
    }

    fun deleteSelectedImages() {
        images.value?.forEach { it.getmFile().delete() }
        // Removing the items of images from selectedImages before clearing images also drops the
        // deleted files from the full list.
        images.value?.let { selectedImages.value?.removeAll(it) }
        images.value?.clear()
        notifyImagesChanged()
        refreshSelectedImages()
    }

    private suspend fun sortImages(type: Int) {
        withContext(Dispatchers.IO) {
            selectedImages.value?.let {
                saveSortOrder(it, type)
            }
        }
    }

    fun loadLocalImage(type: Int, key: Int? = null) {
        // With a key, the names of the current images are saved under it and images is emptied
        // before reloading.
        if (key != null) {
            images.value?.run {
                selectedFileNames[key] = this.map { it.getFileName() }
            }
            images.value?.clear()
        }
        viewModelScope.launch {
            loading.value = true
            val marked = ArrayList<GridImageItem>()
            withContext(Dispatchers.IO) {
                val list = ArrayList<GridImageItem>()
                // Type 1 uses the custom folder, 2 emoji_maker, 4 the AI emoji directory, and any
                // other value gif_imageEditor.
                val path = when (type) {
                    1 -> "${PicPathUtils.getExpressionDir(BaseApp.appContext)}/custom/"
                    2 -> "${PicPathUtils.getExpressionDir(BaseApp.appContext)}${File.separator}emoji_maker${File.separator}"
                    4 -> AiApiUtil.getEmojiDir()
                    else -> "${PicPathUtils.getExpressionDir(BaseApp.appContext)}${File.separator}gif_imageEditor${File.separator}"
                }
                val parent = File(path)
                if (parent.exists()) {
                    val files = parent.listFiles()
                    if (files != null) {
                        for (file in files) {
                            val name = file.name
                            if (file.isFile) {
                                // .jpeg files count only for type 4, and a fixed set of file names
                                // is always skipped.
                                if (name.endsWith(".gif") || name.endsWith(".png") || name.endsWith(
                                        ".webp"
                                    ) || type == 4 && name.endsWith(".jpeg")
                                ) {
                                    if (name != "0.gif"
                                        && name != "icon.png"
                                        && name != "emoji_maker_28988323688888.png"
                                        && name != "face_emoji_28988323688888.png"
                                        && name != "gif_imageEditor_28988323688888.png"
                                    ) {
                                        list.add(GridImageItem(file, false))
                                    }
                                }
                            }
                        }
                    }
                }
                try {
                    list.sortWith { o1, o2 ->
                        compareExpress(o1.getmFile().name, o2.getmFile().name, type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Names are looked up under type, not key, so only names saved under the loaded
                // type get marked.
                selectedFileNames[type]?.forEach { name ->
                    list.forEach { item ->
                        if (item.fileName == name) {
                            item.isSelected = true
                            marked.add(item)
                        }
                    }
                }
                selectedImages.postValue(list)
            }
            // Runs on the main thread once withContext returns, so images is changed and re-set
            // there.
            images.value?.addAll(marked)
            notifyImagesChanged()
            loading.value = false
        }
    }

    fun saveSort(back: Boolean = false, type: Int, finish: () -> Unit) {
        if (!isSortChanged) {
            finish()
            return
        }
        // Cleared before launching, so another call made while saving just calls finish at once.
        isSortChanged = false
        viewModelScope.launch {
            if (back) {
                loading.value = true
            }
            sortImages(type)
            if (back) {
                loading.value = false
            }
            finish()
        }
    }

    fun showEditToast(type: Int) {
        val key = if (type != 2 && type != 4) "emoji_makr_toast" else "image_edit_toast"
        // The count starts at 3 and drops on every call, so the event is true for three calls (3,
        // 2, 1) and false from then on.
        val count = PrefUtils.getInt(key,3)
        toastEvent.value = count > 0
        PrefUtils.putInt(key, count - 1)
    }
}
