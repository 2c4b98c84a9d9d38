package com.lorrelix.customskin.ai.record

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

/** Rows are the same when they show the same task's title or the same picture. */
class AiRecordDiffCallback(data: List<AiRecordInfo>) : BaseQuickDiffCallback<AiRecordInfo>(data) {
    override fun areItemsTheSame(oldItem: AiRecordInfo, newItem: AiRecordInfo): Boolean =
        oldItem.itemType == newItem.itemType && oldItem.taskId == newItem.taskId && oldItem.imagePath == newItem.imagePath

    override fun areContentsTheSame(oldItem: AiRecordInfo, newItem: AiRecordInfo): Boolean =
        areItemsTheSame(oldItem, newItem) && oldItem.time == newItem.time
}
