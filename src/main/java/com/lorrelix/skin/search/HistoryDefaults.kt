package com.lorrelix.skin.search

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R

/** The words the skin search offers before anything was searched. */
object HistoryDefaults {
    fun hotWords(): List<String> = BaseApp.appContext.resources.getStringArray(R.array.skin_search_hot_words).toList()
}
