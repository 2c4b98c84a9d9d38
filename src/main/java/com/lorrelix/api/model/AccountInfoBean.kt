package com.lorrelix.api.model

/** The account server's answer to api/account/info/. */
class AccountInfoBean {
    var result = 0
    var info: String? = null
    var data = DataBean()

    class DataBean {
        var account: TaskAccount? = null
    }
}
