package com.lorrelix.api.model

import com.google.gson.annotations.SerializedName

/** One GIF of a GIF search: its id and its media by format ("tinygif": url and [width, height]). */
data class SearchResult(
    val id: String? = "",
    @SerializedName("media_formats") val mediaFormats: Map<String, MediaFormat>? = emptyMap()
) {
    data class MediaFormat(val url: String? = "", val dims: List<Int>? = emptyList())
}

/** The GIF record that the board keeps and sends, from the result's small GIF. */
fun SearchResult.fromSearchResult(): GifInfo {
    val tiny = mediaFormats?.get("tinygif")
    val dims = tiny?.dims.orEmpty()
    return GifInfo(
        url = tiny?.url.orEmpty(),
        width = dims.getOrElse(0) { 0 },
        height = dims.getOrElse(1) { 0 },
        timeStamp = System.currentTimeMillis(),
        tenorId = id
    )
}
