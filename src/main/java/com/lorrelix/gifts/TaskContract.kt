package com.lorrelix.gifts

import com.lorrelix.api.model.TaskListBean

/** The coins page (VipDetailActivity) and its task presenter (TaskPresenter). */
interface TaskContract {
    interface VipTaskCallback {
        fun showToast(message: String)
        fun showLoading()
        fun dismissLoading()
        fun showCoinAward(coin: Int)
        fun onTaskListLoaded(tasks: List<TaskListBean.DataBean.TasksBean>)
        fun onTaskClick(name: String)
        fun onTaskRewarded(task: TaskListBean.DataBean.TasksBean, inProgress: Boolean)
    }

    interface Presenter {
        fun loadTaskList()
        fun startTask(taskName: String)
        fun completeTask(taskName: String, coins: Int)
    }
}
