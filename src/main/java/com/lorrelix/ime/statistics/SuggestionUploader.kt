package com.lorrelix.ime.statistics

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker

/** Reports a word the user added to a dictionary, with its keyboard layout and where it came from. */
object SuggestionUploader {
    @JvmStatic
    fun uploadSuggestion(word: String, layout: String?, source: String) {
        EventTracker(BaseApp.appContext).setEvent("Suggestion")
            .addParam("word", word)
            .addParam("layout", layout ?: "")
            .addParam("source", source)
            .send()
    }
}
