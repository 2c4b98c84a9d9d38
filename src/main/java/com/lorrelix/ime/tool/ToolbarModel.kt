/*
 * Keeps a mutable copy of the toolbar items from ToolbarSetting for editing, checks it against the
 * minimum enabled count, and writes it back or resets it to the defaults through that object.
 */
package com.lorrelix.ime.tool

import androidx.lifecycle.ViewModel
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.SingleLiveEvent

class ToolbarModel : ViewModel() {
    val toolbarItems = ToolbarSetting.loadToolbarItems().toMutableList()
    val toastState = SingleLiveEvent<Boolean>()

    init {
        // The counter starts at 3 and drops by one each time a model is created, so the toast flag
        // is true for stored values 3, 2 and 1 and false from then on.
        var showToastCount = PrefUtils.getInt("SHOW_TOAST_FOR_TOOLBAR_SORT", 3)
        toastState.value = showToastCount > 0
        PrefUtils.putInt("SHOW_TOAST_FOR_TOOLBAR_SORT", --showToastCount)
    }

    var dirty = false

    fun hasFewEnabledItems(): Boolean {
        return toolbarItems.count { it.enable } < ToolbarSetting.minEnabledCount
    }

    fun isType17Disabled(): Boolean {
        return toolbarItems.firstOrNull { it.type == 17 }?.let { !it.enable }
                ?: false
    }

    fun isType15Disabled(): Boolean {
        return toolbarItems.firstOrNull { it.type == 15 }?.let { !it.enable }
                ?: false
    }

    fun reloadToolbar() {
        ToolbarSetting.resetToolbar()
        toolbarItems.clear()
        toolbarItems.addAll(ToolbarSetting.loadToolbarItems())
    }

    fun saveToolbar(): Boolean {
        ToolbarSetting.saveToolbarItems(toolbarItems)
        return true
    }

}
