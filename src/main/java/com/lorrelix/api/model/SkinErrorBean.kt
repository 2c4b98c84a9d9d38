package com.lorrelix.api.model

/** A skin-download error report: the call's timings (DownloadNetBean) as JSON. */
class SkinErrorBean(val data: String)
