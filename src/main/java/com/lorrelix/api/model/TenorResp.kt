package com.lorrelix.api.model

/** A page of the GIF search API: its results and the position of the next page ("" on the last). */
data class TenorResp<T>(val next: String? = "", val results: List<T> = emptyList())
