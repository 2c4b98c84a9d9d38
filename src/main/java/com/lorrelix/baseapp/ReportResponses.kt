package com.lorrelix.baseapp

import com.lorrelix.api.model.ReportRespBean
import com.lorrelix.reporterlibrary.data.ReportConfigStore
import com.lorrelix.util.ads.AdConfigUtil
import kotlin.random.Random

/**
 * After the report server kept a batch, the next regular upload waits for the configured
 * interval, spread by a random part of its range so that devices do not upload together.
 */
private fun nextUploadTime(intervalSeconds: Int, range: Float): Long =
    System.currentTimeMillis() + (intervalSeconds * 1000L * (1 + Random.nextFloat() * range)).toLong()

/** An event batch was kept. */
internal fun handleEventResponse(data: ReportRespBean.DataBean?) {
    ReportConfigStore.setNextRequestTime(nextUploadTime(ReportConfigStore.getLogInterval(), ReportConfigStore.getLogRange()))
}

/** An ad-operation batch was kept. */
internal fun handleImeAdResponse(data: ReportRespBean.DataBean?) {
    AdConfigUtil.setNextRequestTime(nextUploadTime(AdConfigUtil.logRequestInterval, AdConfigUtil.logRange))
}
