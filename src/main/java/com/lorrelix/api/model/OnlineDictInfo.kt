package com.lorrelix.api.model

import com.google.gson.annotations.SerializedName

/** A global language dictionary the server offers: its language, version, files and hash. */
data class OnlineDictInfo(
    @SerializedName("language") val language: String = "",
    @SerializedName("ver") val ver: Int = 0,
    @SerializedName("download_url_new") val downloadUrlNew: String = "",
    @SerializedName("back_url") val backUrl: String? = null,
    @SerializedName("md5_new") val md5New: String = "",
    @SerializedName("zip_new") val zipNew: Boolean = false,
)

/** The server's list of dictionaries (topic global_language). */
data class OnlineDictList(@SerializedName("data") val data: OnlineDictData? = null)

data class OnlineDictData(@SerializedName("items") val items: List<OnlineDictInfo?>? = null)
