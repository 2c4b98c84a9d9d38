package com.lorrelix.api.model

/** The report server's answer to an upload: result 0 when the batch was kept; data counts what it holds. */
class ReportRespBean(val result: Int = -1, val data: DataBean? = null) {
    class DataBean(val received: Int = 0)
}
