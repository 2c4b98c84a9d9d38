package com.lorrelix.api.model

/** The event reporter's remote config: server time (s), hours between config fetches, upload interval (s) and its random spread. */
class ReportConfigBean(val result: Int = -1, val data: DataBean? = null) {
    class DataBean(
        val time: Long = 0,
        val configRequest: Int = 24,
        val logRequest: Int = 0,
        val logRange: Float = 0f
    )
}
