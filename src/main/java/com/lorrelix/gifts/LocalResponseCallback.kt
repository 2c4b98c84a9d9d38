package com.lorrelix.gifts

/** The answer of an account server request as the caller sees it. */
class LocalResponse(val data: Any?)

/** A TaskCallBack told of the answer as a LocalResponse or of the failure's message. */
interface LocalResponseCallback : TaskAccountUtil.TaskCallBack {
    fun onSuccess(result: LocalResponse?, msg: String?)

    fun onFail(msg: String)

    override fun onRequestOk(message: Any?) = onSuccess(LocalResponse(message), null)

    override fun onRequestFail(errorMsg: String?) = onFail(errorMsg ?: "")
}
