/*
 * ViewModel that, once EmojiStore reports loaded, collects the emoji file list of every group and
 * checks them against a position config. The config is the JSON file "emojiMkr/positon.json",
 * mapping emoji file names to Points. For each non-"face" emoji it logs a missing config entry or
 * a missing matching icon file, and afterwards it logs config entries that no emoji used. The
 * grouped lists are posted to resultLiveData only when the config exists and parsing succeeds.
 */
package com.lorrelix.expressmaker

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lorrelix.baselibrary.utils.IoUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileReader

class ExpressEditModel : ViewModel() {

    val resultLiveData = MutableLiveData<List<List<String>>>()

    init {
        // Polls every 100 ms on the Default dispatcher; the loop stops only when loaded becomes
        // true or viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.Default) {
            while (!EmojiStore.loaded) {
                delay(100)
            }
            val paths = EmojiStore.paths
            val temp = mutableListOf<List<String>>()
            paths.forEach {
                // The group name is the text after the last "/", so "x/emoji/cats" lists group
                // "cats"; a null path or null listing throws here, outside the try.
                temp.add(EmojiStore.listEmojis(it!!.substring(it.lastIndexOf("/") + 1))!!)
            }
            val configFile = File(EmojiStore.dir, "emojiMkr/positon.json")
            // With no config file the lists are never posted, so observers receive nothing.
            if (!configFile.exists()) return@launch

            var reader: FileReader? = null
            try {
                reader = FileReader(configFile)
                val positionMap =
                    (JsonUtils.gson().fromJson(reader, object : TypeToken<HashMap<String, Point>>() {}.type)) as MutableMap<String, Point>
                val iconDir = File(EmojiStore.dir, "emojiMkr")
                temp.forEach {
                    it.forEach {
                        if (!it.contains("face")) {
                            val emoji = File(it)
                            // Removing each matched name leaves only the unused entries in the map
                            // for the check below.
                            if (positionMap.remove(emoji.name) == null) {
                                println("AAAA:$it 缺配置")
                            }
                            val groupName = emoji.parentFile?.name
                            // For "emoji_03.png" in group "cats" this checks
                            // emojiMkr/icon/cats/icon_03.png.
                            val iconName = emoji.name.replace("emoji", "icon")
                            val iconFile = File(iconDir, "icon/$groupName/$iconName")
                            if (!iconFile.exists()) {
                                println("AAAA:$it 缺对应icon图片")
                            }
                        }
                    }
                }
                if (positionMap.size > 0) {
                    positionMap.entries.forEach {
                        println("AAAA:${it.key} 多余配置")
                    }
                }
                // postValue is required because this runs off the main thread.
                resultLiveData.postValue(temp)
            } catch (tr: Exception) {
                println("AAAA:${tr.message}")
            } finally {
                IoUtils.close(reader)
            }
        }
    }
}
