package com.lorrelix.customskin.template

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.ApiConfig
import com.lorrelix.api.model.KeyBkgInfo
import com.lorrelix.api.model.TemplateInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.HashUtils
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.customskin.EffectResult
import com.lorrelix.customskin.SkinTypeHelper
import com.lorrelix.softkeyboard.skin.SkinManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.await
import java.io.File

/**
 * The templates of the custom skin editor. A template chosen is downloaded and unpacked once (a
 * marker file named by the MD5 of its URL tells a full unpack); its key style is installed as a
 * skin and read, its effect folder becomes the effect result, and both go out with the template.
 */
class TemplateViewModel : ViewModel() {
    val templates = MutableLiveData<List<TemplateInfo>>()
    val refreshFinished = SingleLiveEvent<Boolean>()
    val loadError = SingleLiveEvent<String>()
    val dataChanged = SingleLiveEvent<Boolean>()
    val downloadResult = SingleLiveEvent<TemplateDownloadResult>()
    private var selectedTemplate: TemplateInfo? = null

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = ApiConfig.host + "api/list/get/?topic=skin_template_${SkinTypeHelper.skinType()}&offset=0&limit=5000"
                val items = ApiClient.api().getTemplateList(url).await().data.items
                val list = mutableListOf(TemplateInfo().apply {
                    noneTemplate = true
                    isSelected = selectedTemplate == null
                })
                // A title row goes before the first template of each title.
                for (item in items) {
                    if (!item.title.isNullOrEmpty() && list.none { it.itemType == 1 && it.title == item.title }) {
                        list.add(TemplateInfo().apply { itemType = 1; title = item.title })
                    }
                    item.isSelected = item.name == selectedTemplate?.name
                    list.add(item)
                }
                templates.postValue(list)
            } catch (e: Exception) {
                loadError.postValue(e.message ?: e.toString())
            }
            refreshFinished.postValue(true)
        }
    }

    fun setSelectedTemplate(template: TemplateInfo?) {
        selectedTemplate = template
    }

    /** Selects the "no template" entry; with notify the host hears of it as a template chosen. */
    fun clearTemplate(notify: Boolean = false) {
        selectedTemplate = null
        val list = templates.value ?: return
        list.forEach { it.isSelected = it.noneTemplate }
        dataChanged.value = true
        if (notify) {
            list.firstOrNull { it.noneTemplate }?.let { downloadResult.value = TemplateDownloadResult(it, null, null) }
        }
    }

    fun downloadTemplate(template: TemplateInfo) {
        val previous = selectedTemplate
        templates.value?.forEach { it.isSelected = it === template }
        template.isShowProgressBar = true
        dataChanged.value = true
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val result = withContext(Dispatchers.IO) { unpack(template) }
                template.isShowProgressBar = false
                // Another template may have been chosen during the download.
                if (template.isSelected) {
                    selectedTemplate = template
                    downloadResult.value = result
                }
            } catch (e: Exception) {
                template.isShowProgressBar = false
                // A template chosen during the download keeps its selection.
                if (template.isSelected) {
                    template.isSelected = false
                    previous?.isSelected = true
                }
                loadError.value = e.message ?: e.toString()
            }
            dataChanged.value = true
        }
    }

    private suspend fun unpack(template: TemplateInfo): TemplateDownloadResult {
        val url = template.downLoadUrl ?: throw IllegalArgumentException("no template url")
        val md5 = HashUtils.md5(url)
        val dir = File(FileUtils.getCustomSkinPath(BaseApp.context), "template_" + template.name)
        val marker = File(dir, md5)
        if (!marker.exists()) {
            val body = ApiClient.api().downloadFile(url).await()
            val temp = File(dir, "temp")
            val ok = body.byteStream().use { FileUtils.copyStream(it, temp) } &&
                ZipUtils.unzip(temp.absolutePath, dir.absolutePath)
            temp.delete()
            if (!ok) throw IllegalArgumentException("copy or unzip error")
            marker.createNewFile()
        }
        template.path = dir.absolutePath
        return TemplateDownloadResult(template, installKeys(File(dir, "key")), if (File(dir, "effect").exists()) EffectResult(dir.absolutePath, md5) else null)
    }

    /** The template's key style joins the key-style packages, read as the key style page reads one. */
    private fun installKeys(keyDir: File): KeyBkgInfo? {
        val info = File(keyDir, "info.json")
        if (!info.exists()) return null
        val skin = SkinManager.parseSkinInfo(BaseApp.context, info) ?: return null
        val skinDir = File(FileUtils.getKeySkinDir(BaseApp.context), skin.name)
        if (!skinDir.exists()) {
            FileUtils.copyDirectory(keyDir, skinDir, false)
        }
        return KeyBkgInfo().apply {
            name = skin.name
            colorsBean = skin.colors
            colorsJson = skin.colorsJson
            nineInfoMap = skin.nineInfoMap
            keynfoMap = skin.keyInfoMap
            effectInfo = skin.effectInfo
        }
    }
}
