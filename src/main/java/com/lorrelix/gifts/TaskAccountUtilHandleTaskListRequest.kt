/*
 * Replaces the stored task list with the response's tasks, then reports success to the callback.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.TaskListBean

internal fun TaskAccountUtil.handleTaskListRequest(
    data: TaskListBean,
    callback: TaskAccountUtil.TaskCallBack?
) {
    replaceTaskList(data.data.tasks)
    callback?.onRequestOk("ok")
}
