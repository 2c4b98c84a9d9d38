package com.lorrelix.api.model

/** The replies to the user's feedback since the time asked for; t is the newest reply's time. */
class FeedResponse(
    var result: Int = -1,
    var t: Long = 0,
    var data: List<FeedListItem>? = null
) {
    fun isSuccess(): Boolean = result == 0
}
