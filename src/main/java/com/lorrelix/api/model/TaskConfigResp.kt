package com.lorrelix.api.model

/** The account server's answer to api/common/config/ and to the host lookup. */
class TaskConfigResp {
    var result = 0
    var data: DataBean? = null
    var host: String? = null
    var interval = 0

    class DataBean {
        /** A TaskConfig as JSON. */
        var config: String? = null
    }
}
