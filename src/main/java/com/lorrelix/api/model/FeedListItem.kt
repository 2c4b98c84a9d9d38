package com.lorrelix.api.model

import com.google.gson.annotations.SerializedName

/** One row of the feedback list: a question the user sent (type 1) or a reply of the service (type 2). */
class FeedListItem(
    var id: Long = 0,
    var type: Int = 2,
    var content: String? = null,
    @SerializedName("images") var imageUrlsRaw: String? = null,
    @SerializedName("attachments") var attachmentsRaw: String? = null,
    var time: Long = 0
) {
    /** Marked for deletion in the list's edit mode. */
    @Transient
    var delete: Boolean = false
}
