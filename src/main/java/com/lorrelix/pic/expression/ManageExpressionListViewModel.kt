package com.lorrelix.pic.expression

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.pic.model.EmojiGroupItem
import com.lorrelix.pic.util.PicPathUtils
import java.io.File
import java.util.concurrent.Executors

/** The downloaded sticker albums as groups (title, folder and its images), loaded off the main thread. */
class ManageExpressionListViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val groups = MutableLiveData<List<EmojiGroupItem>>()

    fun getLoading(): LiveData<Boolean> = loading

    fun getGroups(): LiveData<List<EmojiGroupItem>> = groups

    fun loadGroups() {
        loading.value = true
        executor.execute {
            val context = BaseApp.appContext
            val albums = GifAlbumManager.getInstance(context).loadDiskAlbums(context, false)
            val list = albums.map { album ->
                val dir = File(PicPathUtils.getExpressionDir(context), album.name)
                val images = dir.listFiles { f -> f.isFile && f.name != "icon.png" && f.name != "info.json" }
                    ?.sortedBy { it.name } ?: emptyList()
                EmojiGroupItem(album.title ?: album.name, album.name, dir.absolutePath, images)
            }
            groups.postValue(list)
            loading.postValue(false)
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
