package com.lorrelix.pic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.pic.expression.GifRecent
import com.lorrelix.pic.model.GridImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The recent GIFs of the GIF board for DeleteGifActivity: loads them, keeps the marked ones, deletes them. */
class GifDeleteViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    val images = MutableLiveData<List<GridImageItem>>(emptyList())
    val selectedImages = MutableLiveData<MutableList<GridImageItem>>(mutableListOf())
    val deleteSuccess = MutableLiveData<Boolean>()

    fun loadImages() {
        loading.value = true
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                GifRecent.getRecentGifs().filter { it.file.exists() }.map { GridImageItem(it.file, false) }
            }
            images.value = items
            selectedImages.value = mutableListOf()
            loading.value = false
        }
    }

    /** Tells the observers that the marked list changed in place. */
    fun updateSelection() {
        selectedImages.value = selectedImages.value
    }

    /** Deletes the marked GIFs and drops them from the recents, then reloads. */
    fun deleteSelected() {
        val marked = selectedImages.value.orEmpty().toList()
        if (marked.isEmpty()) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                marked.forEach { it.getmFile().delete() }
                GifRecent.removePaths(marked.map { it.getmFile().absolutePath }.toMutableList())
            }
            deleteSuccess.value = true
            loadImages()
        }
    }
}
