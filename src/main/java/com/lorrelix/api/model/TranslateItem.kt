package com.lorrelix.api.model

/** One translation the user made, queued by TranslateUploader for the daily report. */
data class TranslateItem(
    val from: String?,
    val to: String?,
    val engine: String,
    val source: String?,
    val result: String?,
    val version: String,
    val deviceId: String?
)
