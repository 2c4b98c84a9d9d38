package com.lorrelix.api.model

/** The latency probe's command from the app's server: result 0 and, in data.items, the probe's settings (the first item counts). */
class LatencyBean(val result: Int = -1, val data: DataBean? = null) {
    class DataBean(val items: List<ItemsBean>? = null) {
        /**
         * interval: seconds between command fetches; open: the probe runs; status: which results are
         * reported ("all", "success", "fail"); timeoutMillis; fields: the timings to report; urls: the
         * addresses to time; percent: the share of devices that take part, in tenths (0..10).
         */
        class ItemsBean(
            val interval: Long = 86400,
            val open: Boolean = false,
            val status: String = "all",
            val timeoutMillis: Int = 30_000,
            val fields: List<String> = emptyList(),
            val urls: List<String> = emptyList(),
            val percent: Int = 0
        )
    }
}
