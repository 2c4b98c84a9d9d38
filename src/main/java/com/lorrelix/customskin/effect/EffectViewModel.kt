/*
 * Backs a skin effect picker: at construction it loads the effect list for the current skin type,
 * reshapes it into grouped rows and publishes it through effectList. download then fetches and
 * unzips the chosen effect into a per-name cache directory before publishing its path through
 * preview. fetchData works on the IO dispatcher and posts values, while download runs on Main and
 * moves to IO only for the network and file work. selectedEffect and each bean's isSelected,
 * showProgressBar and downloaded flags are the shared state, and progressState fires whenever the
 * UI should redraw those flags.
 */
package com.lorrelix.customskin.effect

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.EffectBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.HashUtils
import com.lorrelix.baselibrary.utils.IoUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.customskin.EffectResult
import com.lorrelix.customskin.SkinTypeHelper
import com.lorrelix.api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.SettingKeys
import retrofit2.await
import java.io.File
import java.io.InputStream
import java.util.LinkedList

class EffectViewModel : ViewModel() {
    /**
     * The last effect whose preview was published; the failure path in download marks it selected
     * again so the list falls back to it.
     */
    var selectedEffect: EffectBean? = null
    val effectList = MutableLiveData<List<EffectBean>>()
    val errorMessage = SingleLiveEvent<String>()
    val loadingFinished = SingleLiveEvent<Boolean>()
    /**
     * Only ever set to true; each emission is a signal to redraw the rows' selection and progress
     * flags.
     */
    var progressState = SingleLiveEvent<Boolean>()
    var preview = SingleLiveEvent<EffectResult>()

    // 下载并解压特效资源，成功后更新预览
    fun download(effectBean: EffectBean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // Identity comparison makes the tapped bean the only selected row, so a later tap
                // during a running download clears this bean's flag, which the check before
                // publishing the preview relies on.
                effectList.value?.forEach {
                    it.isSelected = it === effectBean
                }
                // 正在下载中，只刷新进度状态
                if (effectBean.showProgressBar) {
                    progressState.value = true
                    return@launch
                }
                // 特效资源目录
                val cacheBaseDir = FileUtils.getEffectDir(BaseApp.context)
                val name = effectBean.name ?: "noname"
                val dir = File(cacheBaseDir, name)

                // True means the archive must be fetched: never for the none entry, and otherwise
                // when the bean is not marked downloaded or its directory is gone.
                var isDir = !effectBean.noneEffect && (!effectBean.downloaded || !dir.exists())

                var checkFile: File? = null
                var md5: String? = null
                // The marker file is named by the MD5 of the download URL and is created only
                // after a complete unzip, so a directory without it is downloaded again, while one
                // with it skips the network even if downloaded was never set.
                effectBean.downLoadUrl?.let {
                    md5 = HashUtils.md5(it)
                    checkFile = File(dir, md5!!)
                    if (isDir) {
                        // 校验文件存在说明已下载过
                        if (dir.exists() && checkFile!!.exists()) {
                            isDir = false
                        }
                    }
                }
                // 下载时显示进度条
                if (isDir) {
                    effectBean.showProgressBar = true
                    progressState.value = true
                }

                if (isDir) {
                    val downSuccess = withContext(Dispatchers.IO) {
                        var inputStream: InputStream? = null
                        val responseBody =
                            ApiClient.api().downloadFile(effectBean.downLoadUrl).await()
                        try {
                            inputStream = responseBody.byteStream()
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            val tempFile = File(dir, "temp")
                            // The archive is saved as "temp" inside the target directory and
                            // extracted in place; a copy or unzip failure returns false before the
                            // marker is written.
                            if (!FileUtils.copyStream(inputStream, tempFile)) {
                                return@withContext false
                            }
                            if (!ZipUtils.unzip(tempFile.absolutePath, dir.absolutePath)
                            ) {
                                return@withContext false
                            }
                            tempFile.delete()

                            checkFile?.createNewFile()
                        } finally {
                            IoUtils.close(inputStream)
                        }
                        true
                    }
                    // Throwing routes failures into the catch below, so selection and progress are
                    // reset in one place.
                    if (!downSuccess) {
                        throw IllegalArgumentException("copy or unzip error")
                    }
                }
                // 记录选中的特效并更新预览
                if (effectBean.isSelected) {
                    selectedEffect = effectBean
                    effectBean.showProgressBar = false
                    if (effectBean.noneEffect) {
                        // An empty path and key mean no effect; md5 is also empty for a bean
                        // without a URL.
                        preview.value = EffectResult("", "")
                    } else {
                        preview.value = EffectResult(dir.absolutePath, md5 ?: "")
                    }

                } else {
                    effectBean.showProgressBar = false
                    effectBean.isSelected = false
                }
                effectBean.downloaded = true
            } catch (e: Exception) {
                // Hands selection back to the previously previewed effect and clears the failed
                // one; the error is not sent through errorMessage.
                if (effectBean.isSelected) {
                    selectedEffect?.let {
                        it.isSelected = true
                    }
                }
                effectBean.showProgressBar = false
                effectBean.isSelected = false
            }
            // Emitted on success, on failure and on the early return alike.
            progressState.value = true
        }
    }

    /**
     * Placed after the property declarations so effectList and the events exist before fetchData
     * starts.
     */
    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val topic = "skin_effect_${SkinTypeHelper.skinType()}"
                val url = ApiConfig.host + "/api/list/get/?topic=$topic&offset=0&limit=5000"
                // Picks an alternate list host when SettingKeys.enabled is set; the query string
                // is the same.
                val newUrl = if (SettingKeys.enabled) {
                    "https://commonlist.example/api/list/get/?topic=$topic&offset=0&limit=5000"
                } else {
                    url
                }
                val commonList = ApiClient.api().getEffectList(newUrl).await()
                commonList.data?.run {
                    // An empty first title means the list carries no config record, so only the
                    // none entry is prepended; an empty list throws here and ends in errorMessage.
                    if (TextUtils.isEmpty((items[0] as EffectBean).title)) {
                        items.add(0, EffectBean().apply {
                            noneEffect = true
                            isSelected = true
                        })
                        effectList.postValue(items)
                    } else {
                        // 第一条数据存默认标题和排序
                        val titleBean = items.removeAt(0)
                        val name = titleBean.name ?: ""
                        val sort = titleBean.title
                        val map: Map<String, Int> = JsonUtils.gson().fromJson(
                            sort,
                            object : TypeToken<Map<String, Int>>() {}.type
                        )
                        for (item in items) {
                            if (item.title.isNullOrEmpty()) {
                                item.title = name
                            }
                            item.itemType2 = if (name == item.title) {
                                0
                            } else {
                                2
                            }
                        }

                        if (items.size > 1) {
                            // A title missing from the map gives a null key, which compareBy
                            // orders first; the sort is stable, so server order is kept within a
                            // group.
                            items.sortWith(compareBy { map[it.title] })
                        }

                        // Inserted after sorting so it stays at index 0, under the default group's
                        // header.
                        items.add(0, EffectBean().apply {
                            noneEffect = true
                            isSelected = true
                            title = name
                        })

                        // Distinct titles in list order; the contains check keeps only the first
                        // occurrence.
                        val strings = LinkedList<String>()
                        for (effect in items) {
                            val title = effect.title ?: name
                            if (!strings.contains(title)) {
                                strings.add(title)
                            }
                        }
                        // 在每组第一项前插入分组标题
                        for (string in strings) {
                            // A header with itemType2 1 goes before the first row with its title,
                            // and break stops there because that row shifts to i+1 and would match
                            // again. Example: [none(Basic), b1(Basic), h1(Hot)] becomes [Basic
                            // header, none, b1, Hot header, h1].
                            for (i in items.indices) {
                                val effectBean = (items[i]) as EffectBean
                                if (effectBean.title == string) {
                                    items.add(i, EffectBean().apply {
                                        itemType2 = 1
                                        title = string
                                    })
                                    break
                                }
                            }
                        }
                        effectList.postValue(items)
                    }
                }
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
            }

            // Posted after success or failure, so the loading state always ends.
            loadingFinished.postValue(true)
        }
    }
}
