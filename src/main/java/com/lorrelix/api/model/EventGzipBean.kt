package com.lorrelix.api.model

/** An event upload before gzip: the device and its events as a JSON array string. */
class EventGzipBean(val device_id: String, val content: String)
