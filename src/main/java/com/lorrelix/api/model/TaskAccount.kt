package com.lorrelix.api.model

/** The user's account on the coins/VIP account server. */
class TaskAccount {
    var nickname: String? = null
    var user_id: String? = null
    var icon: String? = null
    var coins = 0
    /** Seconds; 0 when the user never had VIP. */
    var vip_expired_at = 0L
}
