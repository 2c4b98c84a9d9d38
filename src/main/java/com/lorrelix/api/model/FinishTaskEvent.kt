package com.lorrelix.api.model

/** A coin task (sharing, inviting) was finished outside the coins page. */
class FinishTaskEvent(private val item: TaskListBean.DataBean.TasksBean?) {
    fun getItem() = item
}
