/*
 * Saves a server-supplied TaskConfig into key/value preferences through PrefUtils. It stores the
 * time of the save, the interval and share settings, the subscription dialog's image and text, and
 * price strings for coin and subscription purchases. The plain fields are written every time, even
 * when null. Each price key is written only when the config holds a non-empty value for it.
 */
package com.lorrelix.gifts

import com.lorrelix.api.model.TaskConfig
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils

fun saveTaskConfig(taskConfig: TaskConfig) {
    // Records the moment of this save in epoch milliseconds, so the stored values can be dated
    // against the interval saved next.
    PrefUtils.putLong(BaseApp.context, "task_config_last_request", System.currentTimeMillis())
    PrefUtils.putInt(BaseApp.context, "task_config_interval", taskConfig.interval)
    PrefUtils.putString(BaseApp.context, "task_config_share_link", taskConfig.sharelink)
    PrefUtils.putString(BaseApp.context, "task_config_share_list", taskConfig.shareList)
    PrefUtils.putString("task_config_share_detail", taskConfig.shareDetail)
    PrefUtils.putInt(BaseApp.context, "task_config_share_interval", taskConfig.shareInterval)
    PrefUtils.putString(BaseApp.context, "SUBS_DIALOG_IMAGE", taskConfig.subsImg)
    PrefUtils.putString(BaseApp.context, "SUBS_DIALOG_TEXT", taskConfig.subsText)
    PrefUtils.putString(BaseApp.context, "SUBS_SHARE_CONTENT", taskConfig.shareContent)
    // The map must be non-null and non-empty before any lookup. Each key below is then written
    // only when its looked-up value is non-empty. A missing or blank price therefore leaves the
    // value saved by an earlier call in place rather than clearing it.
    if (taskConfig.inapp.price?.isNotEmpty() == true) {
        if (taskConfig.inapp.price?.get("")?.isNotEmpty() == true)
            PrefUtils.putString(
                BaseApp.context,
                "BUY_100_COIN_PRICE",
                taskConfig.inapp.price?.get("")
            )
        if (taskConfig.inapp.price?.get("")?.isNotEmpty() == true)
            PrefUtils.putString(
                BaseApp.context,
                "BUY_300_COIN_PRICE",
                taskConfig.inapp.price?.get("")
            )
    }

    // Applies the same rule as the in-app prices: skip the whole block on a null or empty map, and
    // skip each key on a blank value.
    if (taskConfig.subscription.price2?.isNotEmpty() == true) {
        if (taskConfig.subscription.price2?.get("")?.isNotEmpty() == true)
            PrefUtils.putString(
                BaseApp.context,
                "BUY_SUBS_MONTH_PRICE2",
                taskConfig.subscription.price2?.get("")
            )
        if (taskConfig.subscription.price2?.get("")?.isNotEmpty() == true)
            PrefUtils.putString(
                BaseApp.context,
                "BUY_SUBS_3_MONTH_PRICE2",
                taskConfig.subscription.price2?.get("")
            )

        if (taskConfig.subscription.price2?.get("")?.isNotEmpty() == true)
            PrefUtils.putString(
                BaseApp.context,
                "BUY_SUBS_YEAR_PRICE2",
                taskConfig.subscription.price2?.get("")
            )

        // The currency unit is read from the "unit" entry. An absent or empty unit keeps any
        // previously stored one.
        if (taskConfig.subscription.price2?.get("unit")?.isNotEmpty() == true)
            PrefUtils.putString(
                BaseApp.context,
                "BUY_SUBS_UNIT",
                taskConfig.subscription.price2?.get("unit")
            )
    }
}
