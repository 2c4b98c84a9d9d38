package com.lorrelix.api.model

/** A server quick text category: its tab title and its phrases. */
data class QuickTextBean(
    var category: String = "",
    var list: List<TextInfo> = emptyList()
) {
    /** One phrase of a category, with its optional shortcut. */
    data class TextInfo(var shortCut: String? = null, var message: String? = null)
}
