package com.lorrelix.pic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.customskin.ai.AiApiUtil
import com.lorrelix.fragment.emoji.EmojiDataManager
import com.lorrelix.pic.model.EmojiGroupItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** The saved AI stickers (files of the AI album), one group per style folder they were saved under, newest images first. */
class ManageAiEmojiListViewModel : ViewModel() {
    private val loading = MutableLiveData(false)
    private val groups = MutableLiveData<List<EmojiGroupItem>>()

    fun loadingState(): LiveData<Boolean> = loading

    fun groupList(): LiveData<List<EmojiGroupItem>> = groups

    fun loadGroups() {
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val dir = File(AiApiUtil.getEmojiDir())
            val list = EmojiDataManager.instance.getAiFolders().sorted().mapNotNull { folder ->
                val images = EmojiDataManager.instance.getAiEmojis(folder).map { File(dir, it) }
                    .filter { it.isFile && it.name.substringAfterLast('.') in IMAGE_TYPES }
                    .sortedByDescending { it.lastModified() }
                if (images.isEmpty()) null else EmojiGroupItem(folder, folder, dir.absolutePath, images)
            }
            groups.postValue(list)
            loading.postValue(false)
        }
    }

    private companion object {
        val IMAGE_TYPES = setOf("png", "webp", "gif", "jpeg", "jpg")
    }
}
