package com.lorrelix.api.model

/** The account server's access token for this install (api/common/get_etoken/). */
class ETokenBean {
    var result = 0
    var data: DataBean? = null

    class DataBean {
        var access_token = ""
        var etoken = ""
        /** Server time, seconds. */
        var ts = 0
        var t = 0
        var account = TaskAccount()
    }
}
