/*
 * Connects the task screen to the TaskAccountUtil singleton for three network operations: loading
 * tasks, claiming coins and finishing a task. Each operation shows loading first and dismisses it
 * in both callbacks. Failures show the same reconnect-network toast.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.TaskListBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R

/**
 * Every call on view uses ?., so a null view turns each result into a no-op.
 */
class TaskPresenter(private var view: TaskContract.VipTaskCallback?) : TaskContract.Presenter {
    override fun loadTaskList() {
        view?.showLoading()
        // Both outcomes of loading end in onTaskListLoaded, and a failure sends this empty list.
        val localTasks: List<TaskListBean.DataBean.TasksBean> = emptyList()
        TaskAccountUtil.getInstance().requestTaskList(object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(data: Any?) {
                view?.dismissLoading()
                // On success the list comes from TaskAccountUtil's own stored tasks, not from
                // data.
                view?.onTaskListLoaded(TaskAccountUtil.getInstance().getTaskList())
            }

            override fun onRequestFail(message: String?) {
                view?.dismissLoading()
                view?.showToast(BaseApp.appContext.getString(R.string.try_after_connect_network))
                view?.onTaskListLoaded(localTasks)
            }
        })
    }

    /**
     * coins is never sent with the request; it is only passed to showCoinAward on success.
     */
    override fun completeTask(taskName: String, coins: Int) {
        view?.showLoading()
        TaskAccountUtil.getInstance().reportReceiveCoin(taskName, object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(data: Any?) {
                // Order: show the award, hide loading, then push the returned task with true.
                // startTask passes false.
                view?.showCoinAward(coins)
                view?.dismissLoading()
                // Data of any other type still shows the award and dismisses loading, but updates
                // no task.
                if (data is TaskListBean.DataBean.TasksBean) {
                    view?.onTaskRewarded(data, true)
                }
            }

            override fun onRequestFail(message: String?) {
                view?.dismissLoading()
                view?.showToast(BaseApp.appContext.getString(R.string.try_after_connect_network))
            }
        })
    }

    /**
     * Unlike completeTask, this shows no coin award.
     */
    override fun startTask(taskName: String) {
        view?.showLoading()
        TaskAccountUtil.getInstance().reportTaskFinish(taskName, object : TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(data: Any?) {
                view?.dismissLoading()
                // reportTaskFinish passes the server's whole answer; the finished task is its data.task.
                (data as? TaskListBean)?.data?.task?.let { view?.onTaskRewarded(it, false) }
            }

            override fun onRequestFail(message: String?) {
                view?.dismissLoading()
                view?.showToast(BaseApp.appContext.getString(R.string.try_after_connect_network))
            }
        })
    }
}
