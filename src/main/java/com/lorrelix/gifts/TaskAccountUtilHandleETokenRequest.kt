/*
 * Stores a fresh token response (server time offset, token and account), then resumes the pending
 * request chosen by a numeric code.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.ETokenBean

internal fun TaskAccountUtil.handleETokenRequest(
    data: ETokenBean,
    nextRequest: Int,
    callback: TaskAccountUtil.TaskCallBack?,
    taskName: String,
    inviteBy: String
) {
    saveServerTimeDiff(data.data.t)
    saveEToken(data.data.etoken)
    saveAccountInfo(data.data.account, true)
    // Run the request that was waiting for a fresh token
    when (nextRequest) {
        1 -> requestAccountInfo(callback)
        2 -> reportTaskFinish(taskName, callback)
        3 -> requestTaskList(callback)
        4 -> reportActive(inviteBy, callback)
        5 -> reportReceiveCoin(taskName, callback)
        else -> callback?.onRequestFail()
    }
}
