package com.lorrelix.fragment.skin

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.skin.SkinNames

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MySkinModel : ViewModel() {

    /**
     * skins live data
     */
     val skinsLiveData = MutableLiveData<List<Skin>>(arrayListOf())

    /**
     * The list is built on the IO dispatcher, so postValue is used. Any exception is swallowed,
     * which leaves the initial empty list.
     */
    init {
        viewModelScope.launch (Dispatchers.IO) {
            try {
                skinsLiveData.postValue(buildSkinList())
            } catch (e: Exception) {
            }
        }
    }

    private fun buildSkinList(): List<Skin> {
        val list = SkinManager.loadCustomSkins(BaseApp.appContext)
        list.addAll(SkinManager.loadSkinsFromDir(BaseApp.appContext, FileUtils.getSkinsDir(BaseApp.appContext)))
        val installedSkins = SkinManager.loadInstalledSkins(BaseApp.appContext)
        // 这里需要将名字中带new_design的单独取出来
        var i = installedSkins.size - 1
        while (i >= 0) {
            val skin = installedSkins[i]
            if (skin.name.contains("new_design")) {
                installedSkins.removeAt(i)
                // new_design skins leave the installed group and join the custom and local skins,
                // so they are sorted by time with them.
                list.add(skin)
            }
            i--
        }

        // 根据更新时间对list进行排序，比较新的皮肤放在最上面
        list.sortWith { o1, o2 ->
            return@sortWith comparePublishTime(o1, o2)
        }


        val skins = arrayListOf<Skin>()

        // The two header entries are added only when there are custom, local or new_design skins,
        // and they bracket them.
        if (list.isNotEmpty()) {
            skins.run {
                add(Skin().apply {
                    author = "selfDesign"
                    name = DimenUtils.getString(R.string.my_skin_i_make)
                })
                addAll(list)
                add(Skin().apply {
                    author = "selfDesign"
                    name = DimenUtils.getString(R.string.my_skin_download)
                })
            }
        }
        // 如果不是内置皮肤就加上键盘默认皮肤
        if (!SkinNames.isBuiltInSkin()) {
            skins.add(SkinManager.defaultSkin)
        }
        // Installed skins keep their loaded order and come after the sorted block.
        skins.addAll(installedSkins)

        // 根据保留的皮肤名追加对应的pic皮肤或默认皮肤
        if (!TextUtils.isEmpty(SkinManager.remainSkinName)) {
            if ("pic1" == SkinManager.remainSkinName) {
                skins.add(SkinManager.picSkin1)
            } else if ("pic2" == SkinManager.remainSkinName) {
                skins.add(SkinManager.picSkin2)
            }
            if (SkinNames.isBuiltInSkin() && "default" == SkinManager.remainSkinName) {
                skins.add(SkinManager.defaultSkin)
            }
        }
        return skins
    }

    companion object {
        /**
         * Sorts descending by publish_time. If o1 has 3 and o2 has 5 the result is 1, so the skin
         * with 5 comes first.
         */
        private fun comparePublishTime(o1: Skin, o2: Skin): Int {
            if (o2.publish_time > o1.publish_time) {
                return 1
            } else if (o2.publish_time < o1.publish_time) {
                return -1
            }
            return 0
        }
    }
}
