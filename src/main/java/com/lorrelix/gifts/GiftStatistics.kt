package com.lorrelix.gifts

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker

/** The usage events of the coins, VIP and subscription screens. */
class GiftStatistics {
    companion object {
        private fun send(event: String, key: String, value: Any) {
            EventTracker(BaseApp.appContext).setEvent(event).addParam(key, value).send()
        }

        fun reportSource(from: String) = send("Coins_page", "from", from)
        fun report(from: String) = reportSource(from)
        fun reportPageEntry(from: String) = reportSource(from)
        fun reportSkinUse(skin: String) = send("VIP_Used", "skin", skin)
        fun reportSkinDownload(skin: String) = send("SkinDownload", "skin", skin)

        fun logDialogShown() = send("Subscribe", "action", "show")
        fun logClosed() = send("Subscribe", "action", "close")
        fun logSubscribed() = send("Subscribe", "action", "subscribed")
        fun logManageClick() = send("Subscribe", "action", "manage")
        fun logBottomClick(button: String) = send("Subscribe", "bottom", button)
        fun logPurchase(plan: String) = send("Subscribe", "purchase", plan)

        fun recordShareTarget(target: String) = send("VipShare", "target", target)
        fun recordLinkCopy() = send("VipShare", "action", "copy_link")

        fun reportSkinDialogShow() = send("VipSkin", "action", "dialog_show")
        fun reportPreviewShow() = send("VipSkin", "action", "preview_show")
        fun reportPreviewScroll() = send("VipSkin", "action", "preview_scroll")
        fun reportDialogClose() = send("VipSkin", "action", "dialog_close")
        fun reportVideoProgress(progress: Any) = send("VipSkin", "video", progress)
        fun reportVipAction(action: String) = send("VipSkin", "action", action)
        fun reportBuyVipClick(skin: String) = send("VipSkin", "buy_vip", skin)
        fun reportBuyVipPosition(position: String) = send("BuyVIP", "position", position)
        fun reportCoinDownloadClick(skin: String) = send("VipSkin", "coin_download", skin)
        fun reportBottomTaskClick(from: String) = send("Coins_page", "bottom", from)

        fun reportOpenSubscribe(from: String) = send("Coins_page", "subscribe", from)
        fun reportBuyCoinClick(coins: Int) = send("Coins_page", "buy_coins", coins)
        fun reportCoinPurchased(coins: Int) = send("Coins_page", "bought_coins", coins)
        fun reportDailySignClick() = send("Coins_page", "task", "daily_sign")
        fun reportShareClick() = send("Coins_page", "task", "share")
        fun reportInviteClick() = send("Coins_page", "task", "invite")
        fun reportRewardAdClick() = send("Coins_page", "task", "reward_ad")
        fun reportShareStart() = send("Coins_page", "start", "share")
        fun reportInviteStart() = send("Coins_page", "start", "invite")
        fun reportRewardAdStart() = send("Coins_page", "start", "reward_ad")
    }
}
