package com.lorrelix.customskin.ai

import com.lorrelix.api.model.AiResultBean

/** Orders AI records newest first. */
class RecordComparator : Comparator<AiResultBean> {
    override fun compare(o1: AiResultBean, o2: AiResultBean): Int = o2.time.compareTo(o1.time)
}
