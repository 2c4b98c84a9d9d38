/*
 * Times each URL in turn on the IO dispatcher through the API service, then reads the per-call
 * metrics that LatencyLog holds and reports them with the measured total cost, filtered by status.
 * A failing request is recorded in LatencyLog rather than stopping the loop, and testRunning is
 * cleared when the run ends.
 */
package com.lorrelix.api

import com.lorrelix.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LatencyUtils.runLatencyTest(requestList: List<String>) {
    withContext(Dispatchers.IO) {
        try {
            for (url in requestList) {
                // Wall-clock start, so totalCost also covers a failed call up to its exception.
                val callStart = System.currentTimeMillis()
                try {
                    ApiClient.getService()
                        .requestLatency(url)
                } catch (e: java.lang.Exception) {
                    // Catching here keeps one failed URL from ending the whole run.
                    LatencyLog.setException(e.message)
                }
                val totalCost = System.currentTimeMillis() - callStart
                val map = LatencyLog.getMetrics()
                // A missing code gives null, which counts as not 200; a non-numeric code throws
                // and ends the run through the outer catch.
                val responseCodeInt = map["responseCode"]?.toInt()
                Logger.d("LatencyUtils", "totalCost $totalCost")
                //从这里上报到服务器
                if (responseCodeInt == 200) {
                    // 请求成功
                    if (status != "fail") {
                        // With status "fail" only non-200 results are reported, with "success"
                        // only 200 results, and any other value reports both.
                        reportLatency(
                            url,
                            map["exception"],
                            map["ip"],
                            map["dnsCost"],
                            map["connectCost"],
                            map["secureConnectCost"],
                            map["requestHeaderCost"],
                            map["requestBodyCost"],
                            map["responseHeaderCost"],
                            map["responseBodyCost"],
                            map["responseCode"],
                            map["responseHeader"],
                            map["callStart"],
                            totalCost
                        )
                    }
                } else if (status != "success") {
                    reportLatency(
                        url,
                        map["exception"],
                        map["ip"],
                        map["dnsCost"],
                        map["connectCost"],
                        map["secureConnectCost"],
                        map["requestHeaderCost"],
                        map["requestBodyCost"],
                        map["responseHeaderCost"],
                        map["responseBodyCost"],
                        map["responseCode"],
                        map["responseHeader"],
                        map["callStart"],
                        totalCost
                    )
                }
            }


        } catch (e: java.lang.Exception) {
            // 出错时结束测试
        } finally {
            // Runs on normal completion and early exit alike.
            testRunning = false
        }


    }
}
