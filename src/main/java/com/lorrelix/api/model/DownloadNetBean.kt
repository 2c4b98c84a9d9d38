package com.lorrelix.api.model

/** Timings of one network call (ms), as the skin-download and latency reports send them. */
class DownloadNetBean(
    var url: String? = null,
    var exception: String? = null,
    var ip: String? = null,
    var dnsCost: Long = 0,
    var connectCost: Long = 0,
    var secureConnectCost: Long = 0,
    var requestHeaderCost: Long = 0,
    var requestBodyCost: Long = 0,
    var responseHeaderCost: Long = 0,
    var responseBodyCost: Long = 0,
    var responseCode: Int = 0,
    var responseHeader: String? = null,
    var callStart: Long = 0,
    var totalCost: Long = 0
)
