package com.lorrelix.gifts

import com.lorrelix.api.model.TaskListBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R

/** What a screen that finishes coin tasks (sharing, inviting) is told. */
interface TaskCallbacks {
    interface Listener {
        fun pauseAds()
        fun resumeAds()
        fun onTaskFinished(item: TaskListBean.DataBean.TasksBean)
        fun showToastMessage(message: String)
    }
}

/** Reports a finished share task to the account server and tells the screen how it went. */
class ShareTracker(private val listener: TaskCallbacks.Listener) {
    fun report(taskName: String) {
        TaskAccountUtil.getInstance().reportTaskFinish(taskName, object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(message: Any?) {
                (message as? TaskListBean)?.data?.task?.let { listener.onTaskFinished(it) }
            }

            override fun onRequestFail(errorMsg: String?) {
                listener.showToastMessage(errorMsg ?: BaseApp.appContext.getString(R.string.try_after_connect_network))
            }
        })
    }
}
