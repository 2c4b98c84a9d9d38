package com.lorrelix.gifts

import com.lorrelix.api.model.TaskListBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R

/**
 * The view is nullable and every call is safe, so a null view silently drops all updates.
 */
class TaskPresenter(private var view: VipTaskContract.VipTaskCallback?) : VipTaskContract.Presenter {
    override fun loadTasks() {
        view?.showLoading()
        // On failure the view is given this empty list rather than stale tasks.
        val localTasks: List<TaskListBean.DataBean.TasksBean> = emptyList()
        TaskAccountUtil.getInstance().requestTaskList(object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(data: Any?) {
                view?.hideLoading()
                view?.showTasks(TaskAccountUtil.getInstance().getTaskList())
            }

            override fun onRequestFail(message: String?) {
                view?.hideLoading()
                view?.showMessage(BaseApp.appContext.getString(R.string.try_after_connect_network))
                view?.showTasks(localTasks)
            }
        })
    }

    override fun completeTask(taskName: String, position: Int) {
        view?.showLoading()
        TaskAccountUtil.getInstance().completeTask(taskName, object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(data: Any?) {
                // Order: notify completion, hide loading, refresh the row at position, then push
                // the returned task with true. startTask passes false and refreshes no row.
                view?.onTaskCompleted(taskName)
                view?.hideLoading()
                view?.refreshItem(position)
                // The task is pushed only when the response data is a TasksBean; other payloads
                // are ignored.
                if (data is TaskListBean.DataBean.TasksBean) {
                    view?.onTaskUpdated(data, true)
                }
            }

            override fun onRequestFail(message: String?) {
                view?.hideLoading()
                view?.showMessage(BaseApp.appContext.getString(R.string.try_after_connect_network))
            }
        })
    }

    override fun startTask(taskName: String) {
        view?.showLoading()
        TaskAccountUtil.getInstance().startTask(taskName, object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(data: Any?) {
                view?.hideLoading()
                if (data is TaskListBean.DataBean.TasksBean) {
                    view?.onTaskUpdated(data, false)
                }
            }

            override fun onRequestFail(message: String?) {
                view?.hideLoading()
                view?.showMessage(BaseApp.appContext.getString(R.string.try_after_connect_network))
            }
        })
    }
}
