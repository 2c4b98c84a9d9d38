package com.lorrelix.api.model

/** An ad-operation upload before gzip: its id (device id and time) and the operations as a JSON array string. */
class ImeAdGzipBean(val report_id: String, val content: String)
