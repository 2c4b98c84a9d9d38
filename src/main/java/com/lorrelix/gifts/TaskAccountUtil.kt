/*
 * Keeps a device's task account in step with a remote account server and caches the results in
 * preferences and in memory. Each network method checks that tasks are enabled, then launches on
 * the IO dispatcher. It builds a JSON body, signs it with the stored etoken and a server-aligned
 * timestamp, posts it to the current host, and moves to the main thread before storing results or
 * calling the TaskCallBack. An account-invalid or relogin result triggers requestEToken, which
 * saves a new token and the clock offset and can resume the request that failed. Volatile flags
 * stop overlapping calls, and per-request counters allow at most one token refresh before a
 * failure is reported. Coins, tokens, ids, the host and upload status live in PrefUtils, while the
 * task list and purchased goods names live only in this single instance.
 */
package com.lorrelix.gifts

import android.text.TextUtils
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.AccountInfoBean
import com.lorrelix.api.model.AccountInfoUpdateEvent
import com.lorrelix.api.model.ExchangeCoinWithExtraD
import com.lorrelix.api.model.ExchangeHistoryBean
import com.lorrelix.api.model.InAppOrderBean
import com.lorrelix.api.model.OrderBean
import com.lorrelix.api.model.TaskAccount
import com.lorrelix.api.model.TaskConfig
import com.lorrelix.api.model.TaskListBean
import com.lorrelix.api.model.VipSkinListBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.LanguageUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.common.util.info.DeviceInfo
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.util.ByteEncoder
import com.lorrelix.util.DateFormatUtil
import com.lorrelix.util.DigestUtil
import com.lorrelix.util.Logger
import billing.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Task account manager: keeps the task account, its coins and purchases in sync with the account server.
 */
class TaskAccountUtil private constructor() {

    /**
     * Retry counters allow one etoken refresh per request kind: each is incremented when a refresh
     * is started and reset to zero only on a successful response, so once it reaches 1, later
     * invalid-token results fail at once until a call succeeds. taskRetryCount is used by both
     * reportReceiveCoin and reportTaskFinish.
     */
    private var accountInfoRetryCount = 0
    private var taskRetryCount = 0
    private var taskListRetryCount = 0
    private var reportActiveRetryCount = 0

    // Concurrency guards
    @Volatile
    private var requestingEToken = false
    /**
     * Each guard below is set before its coroutine is launched and cleared in that coroutine's
     * finally block, so a second call made while one is in flight returns early instead of sending
     * a duplicate request.
     */
    @Volatile
    private var requestingAccountInfo = false
    @Volatile
    private var requestingConfig = false
    @Volatile
    private var requestingHost = false
    @Volatile
    private var requestingVipSkin = false
    @Volatile
    private var reportingActive = false

    // Account info cache
    private var cachedAccountInfo: AccountInfoBean? = null
    /**
     * Wall-clock milliseconds of the last successful fetchAccountInfo, used with cachedAccountInfo
     * to answer repeat calls within 60 seconds without a network request.
     */
    internal var lastAccountInfoRequestTime = 0L

    val tag: String = "TaskAccountUtil"
    /**
     * Replaced in place by replaceTaskList, so the list handed out by getTaskList shows later
     * updates without a new call.
     */
    private val taskList: MutableList<TaskListBean.DataBean.TasksBean> = ArrayList()
    /**
     * Filled from exchange history and successful exchanges. It lives only in memory, so it is
     * empty after a restart until queryExchangeHistory runs again.
     */
    private val purchasedGoodsNames: MutableList<String> = ArrayList()
    /**
     * Seconds between config requests. It is read from preferences only once in init, so a new
     * interval stored by requestConfig takes effect only when a new instance is created.
     */
    private var configRequestInterval: Int = 24 * 3600

    init {
        configRequestInterval = PrefUtils.getInt(BaseApp.mContext, "task_config_interval", 24 * 3600)
    }

    // region Local account state

    fun getTaskList(): List<TaskListBean.DataBean.TasksBean> = taskList

    internal fun setCachedAccountInfo(info: AccountInfoBean) {
        cachedAccountInfo = info
    }

    internal fun addPurchasedGoodsName(goodsName: String) {
        purchasedGoodsNames.add(goodsName)
    }

    /**
     * The signature is the ByteEncoder encoding of DigestUtil's digest of a UTF-8 string that
     * joins the body, the token and the timestamp. The server can only match it if the same body
     * string, token and timestamp are sent in the request.
     */
    private fun signRequest(json: String, accessToken: String, timestamp: Int): String {
        val input = "d$json:e$accessToken:t:$timestamp"
        val bytes = input.toByteArray(Charsets.UTF_8)
        return ByteEncoder.encode(DigestUtil.digest(bytes))
    }

    /**
     * Returns the stored host at once. When the last host lookup is older than the stored
     * interval, it also starts refreshRequestHost in the background, and that result is used only
     * by later calls.
     */
    private fun getRequestHost(): String {
        if (useTestHost) return "https://ime-acc-center.example"

        // Times here are seconds, matching the values refreshRequestHost stores. For example, a
        // last lookup at 1000 and a 43200 interval trigger a refresh once now passes 44200.
        val currentTs = (System.currentTimeMillis() / 1000)
        val lastRequest = PrefUtils.getInt(BaseApp.mContext, "task_host_last_request", 0).toLong()
        val interval = PrefUtils.getInt(BaseApp.mContext, "task_host_request_interval", 12 * 3600).toLong()
        if (currentTs - lastRequest > interval) {
            refreshRequestHost()
        }

        return PrefUtils.getString(BaseApp.mContext, "task_request_host", "https://acc-${"sa"}.accounts.example")
    }

    /**
     * Converts local time to server time using the offset saved by saveServerTimeDiff. If the
     * local clock was 1000 when the server said 990, the offset is 10, and a later local 1500
     * becomes 1490. With no saved offset, local time is used unchanged.
     */
    private fun getServerTimestamp(): Int {
        val currentTs = (System.currentTimeMillis() / 1000).toInt()
        val differ = PrefUtils.getInt(BaseApp.mContext, KEY_TS_DIFFER, 0)
        return currentTs - differ
    }

    /**
     * Sends one Gems_Used analytics event whose params depend on the gift type. An unknown type
     * still reports the event, but with no params.
     */
    internal fun reportGemsUsed(goodsName: String, type: Int, extra: String, customExtra: Map<String, String>?) {
        val tracker = EventTracker(BaseApp.mContext).setEvent("Gems_Used")
        when (type) {
            GIFT_TYPE_VIP_SKIN -> {
                tracker.addParam("from", "vip_skin")
                tracker.addParam("vipSkin", goodsName)
            }
            GIFT_TYPE_EXPORT -> {
                tracker.addParam("from", "export")
                tracker.addParam("export", goodsName)
            }
            GIFT_TYPE_DIY_SKIN -> {
                tracker.addParam("from", "diy_skin")
                customExtra?.entries?.forEach { tracker.addParam(it.key, it.value) }
                // For a DIY skin with a non-empty extra, a second, separate Gems_Used event tagged
                // as an AI skin is sent before the main DIY event.
                if (!TextUtils.isEmpty(extra)) {
                    EventTracker(BaseApp.mContext)
                        .setEvent("Gems_Used")
                        .addParam("from", "ai_skin")
                        .addParam("aiSkin", extra)
                        .report()
                }
            }
            GIFT_TYPE_AI_STICKER -> {
                tracker.addParam("from", "ai_sticker")
                if (!extra.isEmpty()) tracker.addParam("aiSticker", extra)
            }
            GIFT_TYPE_AI_SKIN -> {
                tracker.addParam("from", "ai_skin")
                if (!extra.isEmpty()) tracker.addParam("aiSkin", extra)
            }
        }
        tracker.report()
    }

    /**
     * Stores the new balance and posts an AccountInfoUpdateEvent, so EventBus subscribers can
     * refresh the displayed coins.
     */
    internal fun saveCoins(coins: Int) {
        PrefUtils.putInt(BaseApp.mContext, KEY_ACCOUNT_COIN, coins)
        val updateEvent = AccountInfoUpdateEvent()
        EventBus.getDefault().post(updateEvent)
    }

    /**
     * Copies the server account into preferences and then notifies EventBus subscribers.
     */
    internal fun saveAccountInfo(account: TaskAccount, isUpgrade: Boolean = false) {
        PrefUtils.putString(BaseApp.mContext, KEY_ACCOUNT_NICKNAME, account.nickname)
        PrefUtils.putString(BaseApp.mContext, KEY_USER_ID, account.user_id)
        PrefUtils.putString(BaseApp.mContext, KEY_ACCOUNT_ICON, account.icon)
        PrefUtils.putInt(BaseApp.mContext, KEY_ACCOUNT_COIN, account.coins)
        // A zero or negative expiry is not written, so an earlier stored VIP expiry survives a
        // response that carries none.
        if (account.vip_expired_at > 0L) {
            PrefUtils.putLong(BaseApp.mContext, KEY_VIP_EXPIRED, account.vip_expired_at)
        }
        val updateEvent = AccountInfoUpdateEvent()
        EventBus.getDefault().post(updateEvent)
    }

    internal fun saveEToken(accessToken: String) {
        PrefUtils.putString(BaseApp.mContext, KEY_USER_ETOKEN, accessToken)
    }

    /**
     * Appends goods names without clearing the list first, so calling it twice adds the same names
     * again. This does not change the contains checks in isSkinUnlocked.
     */
    internal fun saveExchangeHistory(response: ExchangeHistoryBean) {
        response.data.exchange_history.forEach {
            purchasedGoodsNames.add(it.goods_name)
        }
    }

    /**
     * Clears and refills the same list object rather than replacing it, so references handed out
     * earlier stay current.
     */
    internal fun replaceTaskList(tasks: List<TaskListBean.DataBean.TasksBean>) {
        taskList.clear()
        taskList.addAll(tasks)
    }

    /**
     * Stores local seconds minus server seconds. getServerTimestamp subtracts this offset so that
     * signed requests carry server time even if the device clock is wrong.
     */
    internal fun saveServerTimeDiff(serverTsMills: Int) {
        val currentTs = (System.currentTimeMillis() / 1000).toInt()
        val diff = currentTs - serverTsMills
        PrefUtils.putInt(BaseApp.mContext, KEY_TS_DIFFER, diff)
    }

    // endregion

    // region Reporting methods

    fun reportPendingInAppOrder() {
        if (!UserManager.getInstance().isTaskEnabled()) return
        // Status 1 means a buy-item upload has succeeded, so only the non-buy report is sent.
        // Statuses 0 and 2 send the buy-item report, which returns early if the stored order was
        // already uploaded.
        when (PrefUtils.getInt(BaseApp.mContext, "inapp_upload_status", 0)) {
            0 -> reportInAppOrder(true, null)
            1 -> reportInAppOrder(false, null)
            2 -> reportInAppOrder(true, null)
        }
    }

    fun reportPendingInvite() {
        if (!UserManager.getInstance().isTaskEnabled()) return
        // The invite is reported at most once: reportActive sets this flag only after the server
        // accepts the report, so failures are retried on later calls.
        val isInviteReported = PrefUtils.getBoolean(BaseApp.mContext, "isUpload_invite", false)
        if (isInviteReported) return

        val inviterAccountId = PrefUtils.getString(BaseApp.mContext, "inviter_accountId", "")
        if (inviterAccountId != null && inviterAccountId.isNotEmpty()) {
            reportActive(inviterAccountId, null)
        }
    }

    // endregion

    // region Network requests

    fun exchangeCoin(goodsName: String, type: Int, extra: String = "", exchangeExtra: String?, eventParams: Map<String, String>?, callback: TaskCallBack?) {
        // Exchanges coins for goods. There is no retry here: an invalid token starts a plain
        // etoken refresh and reports failure with the server's info text. On success, analytics,
        // the purchased list and the stored coin balance are updated on the main thread before
        // onRequestOk.
        if (!UserManager.getInstance().isTaskEnabled()) return
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson: String
                // DIY skins send a serialized ExchangeCoinWithExtraD carrying exchangeExtra. Every
                // other type sends a hand-built body with the type and goods name, which is the
                // same string that gets signed.
                if (type == TaskAccountUtil.GIFT_TYPE_DIY_SKIN) {
                    val bean = ExchangeCoinWithExtraD(type, "vip_skin_resource", exchangeExtra)
                    bodyJson = JsonUtils.getGson().toJson(bean)
                } else {
                    bodyJson = "{\"type\":$type, \"goods_name\": \"$goodsName\"}"
                }
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .exchangeCoin("${getRequestHost()}/api/exchange/click_exchange/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail()
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    requestEToken()
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(response.info)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(response.info)
                    }
                    return@launch
                }

                // These updates run on the main thread, matching the other callers of saveCoins
                // and addPurchasedGoodsName.
                withContext(Dispatchers.Main) {
                    reportGemsUsed(goodsName, type, extra, eventParams)
                    addPurchasedGoodsName(goodsName)
                    saveCoins(response.data.account.coins)
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(e.message)
                }
            }
        }
    }

    /**
     * Fails at once through the callback when there is no etoken or a request is already running.
     * Otherwise it fetches and stores the account, refreshing the token and resuming itself once
     * if the server rejects the token.
     */
    fun requestAccountInfo(callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        if (getEToken().length == 0) {
            callback?.onRequestFail(null)
            return
        }
        if (requestingAccountInfo) {
            callback?.onRequestFail(null)
            return
        }
        requestingAccountInfo = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = "{}"
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .getAccountInfo("${getRequestHost()}/api/account/info/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    // The refresh is started with REQUEST_ACCOUNT_INFO so that requestEToken calls
                    // this method again with the same callback. The callback is not called here,
                    // and the finally block clears the guard so that the resumed call can run.
                    if (accountInfoRetryCount < 1) {
                        requestEToken(TaskAccountUtil.REQUEST_ACCOUNT_INFO, callback)
                        accountInfoRetryCount++
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                accountInfoRetryCount = 0
                withContext(Dispatchers.Main) {
                    val currentAccount = response
                    // A successful result with no account still reports success, but stored
                    // account data is left untouched.
                    if (currentAccount.data.account != null) {
                        saveAccountInfo(currentAccount.data.account)
                    }
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            } finally {
                requestingAccountInfo = false
            }
        }
    }

    /**
     * Suspend version of requestAccountInfo - returns cached data within 60s.
     */
    suspend fun fetchAccountInfo(): AccountInfoBean? {
        // No etoken means there is no signed request to make, so it returns null without touching
        // the cache.
        if (getEToken().length == 0) return null

        val now = System.currentTimeMillis()
        // The cache is used only when both the 60-second window and a cached value hold. For
        // example, a call 59 seconds after a successful fetch returns the cached bean, and one at
        // 61 seconds makes a new request.
        if (now - lastAccountInfoRequestTime < 60_000L && cachedAccountInfo != null) {
            return cachedAccountInfo
        }

        return try {
            val requestTime = getServerTimestamp()
            val bodyJson = "{}"
            val sign = signRequest(bodyJson, getEToken(), requestTime)
            val response = ApiClient.getService()
                .getAccountInfo("${getRequestHost()}/api/account/info/", getEToken(), sign, requestTime, bodyJson)

            when {
                response == null -> null
                // Starts a token refresh that later resumes requestAccountInfo without a callback.
                // This call still returns null, and the cache keeps its older value.
                response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN -> {
                    requestEToken(TaskAccountUtil.REQUEST_ACCOUNT_INFO)
                    null
                }
                response.result != 0 || response.data.account == null -> null
                else -> {
                    // Storing, caching and stamping the time happen together on the main thread,
                    // so the 60-second window counts from a successful save.
                    withContext(Dispatchers.Main) {
                        saveAccountInfo(response.data.account)
                        // Cache
                        cachedAccountInfo = response
                        lastAccountInfoRequestTime = System.currentTimeMillis()
                    }
                    response
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Caps the shown balance at 9999999. A stored 12000000, for example, is returned as 9999999,
     * while the stored value itself is not changed.
     */
    fun getCoins(): Int {
        val coins = PrefUtils.getInt(BaseApp.mContext, KEY_ACCOUNT_COIN, 0)
        return if (coins >= 9999999) 9999999 else coins
    }

    /**
     * An empty string means no token has been saved yet. Request methods use that to fail early or
     * count the user as not logged in.
     */
    fun getEToken(): String = PrefUtils.getString(BaseApp.mContext, KEY_USER_ETOKEN, "")

    /**
     * Fetches a new etoken using device and advertising ids, then saves the token and the server
     * clock offset. afterEToken selects a request to re-run with the given callback, fromTaskName
     * and inviterAccountId. REQUEST_OTHER, 0 and any other value call onRequestOk directly.
     */
    fun requestEToken(afterEToken: Int = 0, callback: TaskCallBack? = null, fromTaskName: String = "", inviterAccountId: String? = "") {
        if (!UserManager.getInstance().isTaskEnabled()) return
        // A call made while another refresh is running returns without calling its callback, so a
        // resumed request or callback passed in here is dropped.
        if (requestingEToken) return
        requestingEToken = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val adId = AdvertisingIdHolder.getInstance().fetchAdvertisingId(BaseApp.mContext)
                val deviceId = DeviceInfo.getZpid(BaseApp.mContext)
                val bodyJson = "{\"zpid\": \"$deviceId\",\"ga_id\": \"$adId\",\"user_id\": \"${getUserId()}\"}"
                Logger.debug(tag, "getEtoken: $bodyJson")
                val response = ApiClient.getService()
                    .getEToken("${getRequestHost()}/api/common/get_etoken/", bodyJson)

                // A missing response, a non-zero result and missing data are all treated as one
                // failure, and nothing is saved.
                if (response == null || response.result != 0 || response.data == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    saveEToken(response.data.access_token)
                    // The offset is saved before the resumed request runs, so that request's
                    // getServerTimestamp and signature already use the new token and server time.
                    saveServerTimeDiff(response.data.ts)
                    // Resume the request that needed a new etoken
                    when (afterEToken) {
                        REQUEST_ACCOUNT_INFO -> requestAccountInfo(callback)
                        REQUEST_REPORT_TASK -> reportTaskFinish(fromTaskName, callback)
                        REQUEST_TASK_LIST -> requestTaskList(callback)
                        REQUEST_ACTIVE -> reportActive(inviterAccountId, callback)
                        else -> callback?.onRequestOk("ok")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            } finally {
                requestingEToken = false
            }
        }
    }

    /**
     * Returns the formatted expiry date, or an empty string when the stored expiry is at or before
     * the current time, or was never saved.
     */
    fun getVipExpiredDate(): String {
        val expiredTime = PrefUtils.getLong(BaseApp.mContext, KEY_VIP_EXPIRED, 0L)
        if (expiredTime < System.currentTimeMillis()) {
            // A past expiry that was really set, for a VIP-enabled user, resends the backed-up
            // subscription info. On success it refreshes the account, which can store a new expiry
            // for later calls.
            if (expiredTime > 0L && UserManager.getInstance().isVipEnabled()) {
                val subsInfo = PrefUtils.getString(BaseApp.mContext, "KEY_BACKUP_SUBS_INFO", "")
                reportOrderInfo(subsInfo, object : TaskCallBack {
                    override fun onRequestOk(message: Any?) { requestAccountInfo(null) }
                    override fun onRequestFail(errorMsg: String?) {}
                })
            }
            return ""
        }
        // Locale.US keeps the digits and month names independent of the device language, and
        // DateFormatUtil supplies the pattern.
        return SimpleDateFormat(DateFormatUtil.getDatePattern(), Locale.US).format(Date(expiredTime))
    }

    /**
     * Swaps the default share prefix in url for the configured share link. When no link has been
     * configured, url is returned unchanged.
     */
    fun buildShareLink(url: String): String {
        val shareLink = PrefUtils.getString(BaseApp.mContext, "task_config_share_link", "")
        if (shareLink == null || shareLink.isEmpty()) return url
        return url.replace("https://share-link.example/", shareLink)
    }

    /**
     * Loads the task list from the server, replacing the in-memory list on success. On an invalid
     * token it refreshes once and resumes itself with the same callback.
     */
    fun requestTaskList(callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = "{}"
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .getTasks("${getRequestHost()}/api/task/get_tasks/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    if (taskListRetryCount < 1) {
                        requestEToken(TaskAccountUtil.REQUEST_TASK_LIST, callback)
                        taskListRetryCount++
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                taskListRetryCount = 0
                withContext(Dispatchers.Main) {
                    replaceTaskList(response.data.tasks)
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            }
        }
    }

    fun getUserId(): String = PrefUtils.getString(BaseApp.mContext, KEY_USER_ID, "")

    /**
     * A VIP skin counts as unlocked when it is in the local downloaded list or priced in the
     * stored online VIP skin list. Both checks return false when tasks are disabled or the name is
     * empty.
     */
    fun isVipSkinUnlocked(name: String?): Boolean {
        if (!UserManager.getInstance().isTaskEnabled()) return false
        if (name == null || name.length == 0) return false
        val downloadedList = PrefUtils.getString(BaseApp.mContext, "DOWNLOAD_VIP_SKIN_LIST", "")
        // The stored list starts with a comma, as written by addDownloadedVipSkin. For example,
        // ",a,b" splits to "", "a" and "b", so only exact names match.
        if (downloadedList.split(",").contains(name)) return true
        // Reads the list saved by requestVipSkinForUser. Until that request has succeeded, this
        // returns null and only the downloaded list counts.
        val vipSkins = PrefUtils.getObject("ONLINE_VIP_SKIN_LIST", VipSkinListBean.DataBean::class.java)
        return vipSkins != null && vipSkins.skin_prices.containsKey(name)
    }

    fun isNotLoggedIn(): Boolean = getEToken().length == 0

    /**
     * The two animated emoji names also count as unlocked when the shared animated emoji goods
     * name was bought. Every other name needs an exact purchased match.
     */
    fun isSkinUnlocked(name: String): Boolean {
        return if (name == "gif_01animEmoji" || name == "gif_02animEmoji") {
            purchasedGoodsNames.contains(name) || purchasedGoodsNames.contains("gif_animEmoji")
        } else {
            purchasedGoodsNames.contains(name)
        }
    }

    /** A skin for VIPs (it may still be unlocked). */
    fun isVipSkin(skin: Skin): Boolean = skin.isVip_only

    /**
     * A skin is locked only when it has not been bought, is VIP-only, and VIP is enabled. With VIP
     * disabled, a VIP-only skin is never reported as locked.
     */
    fun isVipSkinLocked(skin: Skin): Boolean {
        val name = skin.name
        return if (isSkinUnlocked(name)) {
            false
        } else {
            skin.isVip_only && UserManager.getInstance().isVipEnabled()
        }
    }

    val isBoughtInThisApp: Boolean get() = PrefUtils.getBoolean(BaseApp.mContext, KEY_IS_BUY_IN_APP, false)

    /**
     * Loads the purchased goods names from the server and adds them to the in-memory list. On an
     * invalid token it starts a plain refresh without resuming and reports failure.
     */
    fun queryExchangeHistory(callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = "{}"
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .exchangeHistory("${getRequestHost()}/api/exchange/exchange_history/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    requestEToken()
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    saveExchangeHistory(response)
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            }
        }
    }

    /**
     * Reports the app as active with an optional inviter. Success sets the flag that stops
     * reportPendingInvite from sending it again.
     */
    fun reportActive(inviterAccountId: String?, callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        // Shares its guard with the call that requestEToken makes to resume this method. Because
        // the guard is cleared in finally, the resumed call can run after this coroutine ends.
        if (reportingActive) return
        reportingActive = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                // The body sends the inviter id as a quoted string, so a null inviterAccountId is
                // sent as the text null. is_upgrade is 1 or 0, and vercode is fixed.
                val isUpgrade = if (LanguageUtils.isUpgradeUser()) 1 else 0
                val bodyJson = "{\"inviter\": \"$inviterAccountId\", \"is_upgrade\": $isUpgrade, \"vercode\": 590 }"
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .reportActive("${getRequestHost()}/api/account/invite/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    if (reportActiveRetryCount < 1) {
                        requestEToken(TaskAccountUtil.REQUEST_ACTIVE, callback, "", inviterAccountId)
                        reportActiveRetryCount++
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                reportActiveRetryCount = 0
                withContext(Dispatchers.Main) {
                    PrefUtils.putBoolean(BaseApp.mContext, "isUpload_invite", true)
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            } finally {
                reportingActive = false
            }
        }
    }

    /**
     * Uploads the stored in-app order. isBuyItem picks sub type 0 when true and 1 otherwise.
     * Upload status is stored as 1 after a buy-item success and 2 after a non-buy success, and
     * reportPendingInAppOrder reads that status.
     */
    fun reportInAppOrder(isBuyItem: Boolean, callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        val subType = if (!isBuyItem) 1 else 0
        val orderInfo = PrefUtils.getString(BaseApp.mContext, "inapp_order_info", "")

        if (orderInfo == null || orderInfo.length == 0) return
        // A buy-item upload is skipped when this exact order string was already recorded as
        // uploaded, so the coins are not granted twice.
        if (isBuyItem && PrefUtils.getString(BaseApp.mContext, "inapp_upload_id", "") == orderInfo) return

        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = JsonUtils.getGson().toJson(InAppOrderBean(subType, orderInfo))
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                Logger.debug(tag, "$subType , $orderInfo")
                val response = ApiClient.getService()
                    .reportInAppOrder("${getRequestHost()}/api/order/in_app_product/", getEToken(), sign, requestTime, bodyJson)

                if (response == null || response.result != 0) {
                    // The server's duplicate-order result counts as already uploaded for buy
                    // items, so the order id is stored and later calls skip it. The callback still
                    // reports failure.
                    if (response != null && response.result == TaskAccountUtil.RESULT_DUPLICATE_ORDER && isBuyItem) {
                        PrefUtils.putString(BaseApp.mContext, "inapp_upload_id", orderInfo)
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                val uploadStatus = if (isBuyItem) 1 else 2
                PrefUtils.putInt(BaseApp.mContext, "inapp_upload_status", uploadStatus)
                if (isBuyItem) {
                    PrefUtils.putString(BaseApp.mContext, "inapp_upload_id", orderInfo)
                }
                withContext(Dispatchers.Main) {
                    if (isBuyItem) {
                        // Only the buy-item path takes the coin balance from the response. The
                        // non-buy path leaves the stored coins as they are.
                        saveCoins(response.data.upgrade_ai_coins)
                    }
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            }
        }
    }

    /**
     * Records a subscription purchase, using orderInfo or the saved subscription info when that is
     * null or empty. The guard lives in the companion object, and the saved info is cleared only
     * after the server accepts it.
     */
    fun reportOrderInfo(orderInfo: String?, callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        // When a report is already running, the call returns without calling its callback.
        // getVipExpiredDate relies on a later call to retry.
        if (reportingOrder) return

        val purchaseToken = if (orderInfo.isNullOrEmpty()) {
            PrefUtils.getString(BaseApp.mContext, "subsc_order_info", "")
        } else {
            orderInfo
        }

        if (purchaseToken == null || purchaseToken.length == 0) return
        reportingOrder = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = JsonUtils.getGson().toJson(OrderBean(purchaseToken))
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .reportSubsOrderInfo("${getRequestHost()}/api/order/record/", getEToken(), sign, requestTime, bodyJson)

                if (response == null || response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                // Clearing happens only after a zero result, so a failed report leaves the saved
                // info for the next call.
                PrefUtils.putString(BaseApp.mContext, "subsc_order_info", "")
                withContext(Dispatchers.Main) {
                    callback?.onRequestOk(null)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            } finally {
                reportingOrder = false
            }
        }
    }

    /**
     * Claims the coins for a finished task and stores the returned total. On an invalid token it
     * refreshes once with REQUEST_REPORT_TASK, and that resumes reportTaskFinish with the task
     * name rather than this method.
     */
    fun reportReceiveCoin(taskName: String, callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = "{\"task_name\": \"$taskName\"}"
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .reportReceiveCoin("${getRequestHost()}/api/task/receive_coins/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    if (taskRetryCount < 1) {
                        requestEToken(TaskAccountUtil.REQUEST_REPORT_TASK, callback, taskName)
                        taskRetryCount++
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                taskRetryCount = 0
                withContext(Dispatchers.Main) {
                    val receiveCoinBean = response
                    // total_coin is the whole balance, so it replaces the stored coins rather than
                    // being added to them.
                    saveCoins(receiveCoinBean.data.total_coin)
                    callback?.onRequestOk("ok")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            }
        }
    }

    /**
     * Reports a task as finished and passes the whole response bean to onRequestOk, so callers can
     * read its data. On an invalid token it refreshes once and resumes itself through
     * REQUEST_REPORT_TASK.
     */
    fun reportTaskFinish(taskName: String, callback: TaskCallBack?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        AppScope.launch(Dispatchers.IO) {
            try {
                val requestTime = getServerTimestamp()
                val bodyJson = "{\"task_name\": \"$taskName\"}"
                val sign = signRequest(bodyJson, getEToken(), requestTime)
                val response = ApiClient.getService()
                    .reportFinishTask("${getRequestHost()}/api/task/finish_task/", getEToken(), sign, requestTime, bodyJson)

                if (response == null) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result == TaskAccountUtil.RESULT_ACCOUNT_INVALID || response.result == TaskAccountUtil.RESULT_RELOGIN) {
                    if (taskRetryCount < 1) {
                        requestEToken(TaskAccountUtil.REQUEST_REPORT_TASK, callback, taskName)
                        taskRetryCount++
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                if (response.result != 0) {
                    withContext(Dispatchers.Main) {
                        callback?.onRequestFail(null)
                    }
                    return@launch
                }

                taskRetryCount = 0
                withContext(Dispatchers.Main) {
                    val finishBean = response
                    callback?.onRequestOk(finishBean)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onRequestFail(null)
                }
            }
        }
    }

    /**
     * Fetches the task config no more often than configRequestInterval. It saves the share link
     * and the next interval only after the config JSON parses, so a failed or empty response
     * leaves the last request time unchanged and the next call tries again.
     */
    fun requestConfig() {
        if (!UserManager.getInstance().isTaskEnabled()) return
        if (requestingConfig) return
        val lastRequest = PrefUtils.getLong(BaseApp.mContext, "task_config_last_request", 0L)
        val now = System.currentTimeMillis()
        // The interval is in seconds and is compared in milliseconds. With the 86400-second
        // default, the next request waits until 86400000 ms after the last successful one.
        if (now - lastRequest >= configRequestInterval * 1000L) {
            requestingConfig = true
            AppScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiClient.getService()
                        .getTaskConfig("${getRequestHost()}/api/common/config/")
                    if (response != null && response.result == 0 && response.data != null) {
                        // The config arrives as a JSON string inside the response data and is
                        // parsed a second time into TaskConfig.
                        val config = JsonUtils.getGson().fromJson(response.data.config, TaskConfig::class.java)
                        if (config != null) {
                            withContext(Dispatchers.Main) {
                                PrefUtils.putLong(BaseApp.mContext, "task_config_last_request", System.currentTimeMillis())
                                PrefUtils.putString(BaseApp.mContext, "task_config_share_link", config.share_link)
                                PrefUtils.putInt(BaseApp.mContext, "task_config_interval", config.interval)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ignored; the config is requested again later.
                } finally {
                    requestingConfig = false
                }
            }
        }
    }

    /**
     * Fetches the online VIP skin list at most once, for users who are not new. New users and any
     * successful fetch set the same flag, so later calls return early and the stored list is never
     * refreshed.
     */
    fun requestVipSkinForUser() {
        if (!UserManager.getInstance().isTaskEnabled()) return
        if (LanguageUtils.isNewUser()) {
            PrefUtils.putBoolean(BaseApp.mContext, "IS_ONLINE_VIP_SKIN_LIST_REQUEST", true)
            return
        }
        if (PrefUtils.getBoolean(BaseApp.mContext, "IS_ONLINE_VIP_SKIN_LIST_REQUEST", false)) return
        if (requestingVipSkin) return
        requestingVipSkin = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.getService().getVipSkinList(region = "saudi")
                if (response != null && response.result == 0 && response.data != null) {
                    // The list and the done flag are saved together, so a failed request leaves
                    // the flag false and a later call tries again.
                    PrefUtils.putObject("ONLINE_VIP_SKIN_LIST", response.data)
                    PrefUtils.putBoolean(BaseApp.mContext, "IS_ONLINE_VIP_SKIN_LIST_REQUEST", true)
                }
            } catch (e: Exception) {
                // Ignored; the list is requested again later.
            } finally {
                requestingVipSkin = false
            }
        }
    }

    /**
     * Appends the name with a leading comma. Starting from an empty list, adding "a" then "b"
     * stores ",a,b", and isVipSkinUnlocked splits that on commas. Names are not checked for
     * duplicates.
     */
    fun addDownloadedVipSkin(skinName: String?) {
        if (!UserManager.getInstance().isTaskEnabled()) return
        if (skinName == null || skinName.length == 0) return
        val oldList = PrefUtils.getString(BaseApp.mContext, "DOWNLOAD_VIP_SKIN_LIST", "")
        PrefUtils.putString(BaseApp.mContext, "DOWNLOAD_VIP_SKIN_LIST", "$oldList,$skinName")
    }

    /**
     * Looks up the request host and how often to look it up again. The stored host and interval
     * change only when the response provides a non-empty host or a positive interval.
     */
    private fun refreshRequestHost() {
        if (!UserManager.getInstance().isTaskEnabled()) return
        if (requestingHost) return
        requestingHost = true
        AppScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.getService()
                    .getTaskRequestHost("https://asia.config.example/ime_user_sa_cfg.json")
                if (response != null) {
                    if (response.host != null && response.host.length != 0) {
                        PrefUtils.putString(BaseApp.mContext, "task_request_host", response.host)
                    }
                    if (response.interval > 0) {
                        PrefUtils.putInt(BaseApp.mContext, "task_host_request_interval", response.interval)
                    }
                    // The lookup time is stored, in seconds, whenever any response arrives, which
                    // starts a new interval even if no host came back. A thrown exception leaves
                    // it unchanged, so getRequestHost retries on its next call.
                    PrefUtils.putInt(BaseApp.mContext, "task_host_last_request", (System.currentTimeMillis() / 1000).toInt())
                }
            } catch (e: Exception) {
                // Ignored; the stored host stays in use.
            } finally {
                requestingHost = false
            }
        }
    }

    // endregion

    // region Callback interface

    interface TaskCallBack {
        /**
         * The default arguments let callers report success or failure without a payload. Requests
         * run from this class call the callback on the main thread.
         */
        fun onRequestOk(message: Any? = null)
        fun onRequestFail(errorMsg: String? = null)
    }

    // endregion

    companion object {
        /**
         * Server result codes: the first two mean the etoken must be refreshed, and the
         * duplicate-order code marks an in-app order as already uploaded.
         */
        const val RESULT_RELOGIN = 1020
        const val RESULT_ACCOUNT_INVALID = 12001
        const val RESULT_DUPLICATE_ORDER = 17003

        /**
         * Preference keys shared with code that reads the stored account outside this class.
         */
        const val KEY_USER_ETOKEN = "task_user_etoken"
        const val KEY_USER_ID = "task_user_id"
        const val KEY_TS_DIFFER = "task_ts_differ"
        const val KEY_ACCOUNT_NICKNAME = "task_account_nickname"
        const val KEY_ACCOUNT_ICON = "task_account_icon"
        const val KEY_ACCOUNT_COIN = "task_account_coin"
        const val KEY_VIP_EXPIRED = "task_vip_expired"
        const val KEY_IS_VIP_USER = "task_is_vip_user"
        const val KEY_IS_BUY_IN_APP = "task_is_buy_in_this_app"

        // Requests to resume after a new etoken was fetched
        const val REQUEST_ACCOUNT_INFO = 1
        /**
         * REQUEST_REPORT_TASK always resumes reportTaskFinish, even when the refresh was started
         * by reportReceiveCoin.
         */
        const val REQUEST_REPORT_TASK = 2
        const val REQUEST_TASK_LIST = 3
        const val REQUEST_ACTIVE = 4
        /**
         * REQUEST_OTHER has no branch in requestEToken, so it behaves like the default 0 and only
         * calls onRequestOk.
         */
        const val REQUEST_OTHER = 5

        /**
         * Gift types sent to the exchange endpoint and used by reportGemsUsed to choose analytics
         * params. Only GIFT_TYPE_DIY_SKIN changes the exchange body.
         */
        const val GIFT_TYPE_VIP_SKIN = 3
        const val GIFT_TYPE_AI_SKIN = 4
        const val GIFT_TYPE_AI_STICKER = 5
        const val GIFT_TYPE_EXPORT = 6
        const val GIFT_TYPE_DIY_SKIN = 7

        /**
         * Kept in the companion object rather than on the instance so that isReportingOrder and
         * setReportingOrder can read and set it without the instance.
         */
        @Volatile
        private var reportingOrder = false
        /**
         * When true, getRequestHost returns the fixed test host and skips the host lookup
         * entirely.
         */
        private var useTestHost = false
        private var currentInstance: TaskAccountUtil? = null

        fun isUseTestHost(): Boolean = useTestHost
        fun isReportingOrder(): Boolean = reportingOrder
        fun setUseTestHost(use: Boolean) { useTestHost = use }
        fun setReportingOrder(reporting: Boolean) { reportingOrder = reporting }

        /**
         * Returns the same instance as getInstance.
         */
        @JvmStatic
        fun getCurrentInstance(): TaskAccountUtil = getInstance()

        /**
         * Creates the instance on first use and returns it on every later call, so the in-memory
         * task list, purchased names and guards are shared by all callers.
         */
        @JvmStatic
        fun getInstance(): TaskAccountUtil {
            if (currentInstance == null) {
                currentInstance = TaskAccountUtil()
            }
            return currentInstance!!
        }
    }
}
