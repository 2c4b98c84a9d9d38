/*
 * Persists the toolbar order and enable flags as one preference string, and falls back to a fixed
 * default list when nothing is stored or the string cannot be parsed.
 */
package com.lorrelix.ime.tool

import com.lorrelix.api.model.ToolbarInfo
import com.lorrelix.baselibrary.utils.PrefUtils

object ToolbarSetting {

    private fun createDefaultItems(): List<ToolbarInfo> {
        return listOf(
                ToolbarInfo(11, enable = false),
                ToolbarInfo(12),
                ToolbarInfo(14),
                ToolbarInfo(13),
                ToolbarInfo(17),
                ToolbarInfo(15),
                ToolbarInfo(16),
                ToolbarInfo(18, enable = false))
    }

    // Each entry is stored as a two-digit type followed by the enable flag, entries joined by "-"
    fun loadToolbarItems() = kotlin.run {
        val s = PrefUtils.getString("ToolbarSetting", "")
        if (s.isEmpty()) createDefaultItems()
        else try {
            s.split("-").map {
                // The first two characters give the type and the rest give the flag, so types must
                // stay two digits; any malformed entry throws, and the catch returns the defaults.
                ToolbarInfo(it.substring(0, 2).toInt(), enable = it.substring(2).toInt() == 1)
            }
        } catch (e: Exception) {
            createDefaultItems()
        }
    }


    fun resetToolbar() {
        // An empty string makes the next loadToolbarItems call return the default items.
        PrefUtils.putString("ToolbarSetting", "")
        saved = true
    }

    fun saveToolbarItems(dataList: List<ToolbarInfo>) {
        // Example: type 11 disabled followed by type 12 enabled is written as "110-121", which
        // loadToolbarItems parses back into the same list.
        val sb = StringBuilder()
        dataList.forEachIndexed { index, item ->
            sb.append(item.type)
            if (item.enable) {
                sb.append(1)
            } else {
                sb.append(0)
            }
            if (dataList.lastIndex != index){
                sb.append("-")
            }
        }
        PrefUtils.putString("ToolbarSetting", sb.toString())
        saved = true
    }

    val minEnabledCount = 7

    val maxCount = 9

    var saved = false


}
