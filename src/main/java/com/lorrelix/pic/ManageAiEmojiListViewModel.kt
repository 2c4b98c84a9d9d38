package com.lorrelix.pic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.pic.model.EmojiGroupItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** The saved AI stickers, one group per style folder under the AI album, newest images first. */
class ManageAiEmojiListViewModel : ViewModel() {
    private val loading = MutableLiveData(false)
    private val groups = MutableLiveData<List<EmojiGroupItem>>()

    fun loadingState(): LiveData<Boolean> = loading

    fun groupList(): LiveData<List<EmojiGroupItem>> = groups

    fun loadGroups() {
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val dirs = File(AiApiUtil.getEmojiDir()).listFiles { f -> f.isDirectory }?.sortedBy { it.name } ?: emptyList()
            val list = dirs.mapNotNull { dir ->
                val images = dir.listFiles { f -> f.isFile && f.name.substringAfterLast('.') in IMAGE_TYPES }
                    ?.sortedByDescending { it.lastModified() }
                if (images.isNullOrEmpty()) null else EmojiGroupItem(dir.name, dir.name, dir.absolutePath, images)
            }
            groups.postValue(list)
            loading.postValue(false)
        }
    }

    private companion object {
        val IMAGE_TYPES = setOf("png", "webp", "gif", "jpeg", "jpg")
    }
}
