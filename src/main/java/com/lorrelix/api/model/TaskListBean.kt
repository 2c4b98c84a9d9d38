package com.lorrelix.api.model

/** The coin tasks of the account (api/task/get_tasks/), also the answer of finishing one. */
class TaskListBean {
    var result = 0
    var data = DataBean()

    class DataBean {
        var tasks: MutableList<TasksBean> = ArrayList()
        var task: TasksBean? = null

        class TasksBean {
            var name = ""
            var title = ""
            var display_name = ""
            var description = ""
            /** Coins per completion; the first entry is the current one. */
            var coins: List<Any> = ArrayList()
            /** Completions whose coins wait to be collected. */
            var award_times = 0
            var completions_left = 0
        }
    }
}
