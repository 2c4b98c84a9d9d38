package com.lorrelix.ime.lang

/** A dictionary download that failed: msg is the reason (TYPE_TIME_OUT, TYPE_CANCEL, TYPE_BODY_NULL, TYPE_FILENAME_NULL). */
class DownloadException(val msg: String) : Exception(msg)
