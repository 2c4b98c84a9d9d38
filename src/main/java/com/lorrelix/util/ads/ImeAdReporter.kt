/*
 * Sends ad events as JSON to ReporterManager. Each reportTypeN method drops the event when id is
 * null or content is null or empty, then checks isReportAllowed with a "place:N" key, builds an
 * ImeAdOperate with type N and hands it to report. The named methods such as reportShow or
 * reportOpenUrl forward to one of these, and several names share a type. The single instance comes
 * from getInstance.
 */
package com.lorrelix.util.ads

import com.lorrelix.api.model.ImeAdOperate
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.reporterlibrary.ReporterManager
import org.json.JSONObject

/**
 * 广告事件上报
 */
class ImeAdReporter private constructor() {

    /**
     * Passed as the first argument to ReporterManager.track for every event this class sends.
     */
    private val tag = "imeReporter"

    /**
     * Three gates in order, and the first false stops the check: the Iraq user check, the report
     * enabled flag, then the blacklist lookup. The key joins place and type, so "skin_list:2" can
     * silence clicks on the skin list alone while other types there still go out.
     */
    private fun isReportAllowed(place: String): Boolean {
        if (!ImeAdHelper.isIraqUser()) {
            return false
        }
        if (!ImeAdHelper.getOrCreateInstance().isReportEnabled()) {
            return false
        }
        return !ImeAdHelper.getOrCreateInstance().isEventBlacklisted(place)
    }

    /**
     * Serializes the event with JsonUtils and parses the string back into a JSONObject so
     * addExtras can change it before tracking. addExtras has an empty body, so the JSON is sent
     * exactly as serialized. Any exception in serializing, parsing or tracking is caught and
     * dropped, and the caller never learns of it.
     */
    private fun report(adEvent: ImeAdOperate) {
        try {
            val jsonObject = JSONObject(
                JsonUtils.getInstance().toJson(adEvent)
            )
            addExtras(jsonObject)
            ReporterManager.getInstance().track(tag, jsonObject)
        } catch (ignore: Exception) {
        }
    }

    private fun addExtras(adEvent: JSONObject) {
    }

    /**
     * The id and content checks come before the gate, so reportType2("skin_list", 12, "", "d")
     * returns without touching ImeAdHelper. An event that passes is tracked with type TYPE_2.
     */
    fun reportType2(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:2")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_2
        report(operate)
    }

    /**
     * Same checks as reportType2, with the key suffix ":3" and TYPE_3.
     */
    fun reportType3(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:3")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_3
        report(operate)
    }

    /**
     * Same checks, with the key suffix ":7" and TYPE_7.
     */
    fun reportType7(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:7")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_7
        report(operate)
    }

    /**
     * Same checks, with the key suffix ":1" and TYPE_1.
     */
    fun reportType1(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:1")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_1
        report(operate)
    }

    /**
     * Same checks, with the key suffix ":4" and TYPE_4.
     */
    fun reportType4(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:4")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_4
        report(operate)
    }

    /**
     * Same checks, with the key suffix ":5" and TYPE_5.
     */
    fun reportType5(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:5")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_5
        report(operate)
    }

    /**
     * Same checks, with the key suffix ":6" and TYPE_6.
     */
    fun reportType6(place: String, id: Int?, content: String?, dataId: String) {
        if (id == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }
        if (!isReportAllowed("$place:6")) {
            return
        }
        val operate = ImeAdOperate(id, content, dataId)
        operate.type = TYPE_6
        report(operate)
    }

    // The callers' names for the event types: 1 shown, 2 clicked, 3 skipped, 4 app opened,
    // 5 store opened, 6 link opened, 7 valid exposure.
    fun reportShow(place: String, id: Int?, content: String?, dataId: String) = reportType1(place, id, content, dataId)
    fun reportClick(place: String, id: Int?, content: String?, dataId: String) = reportType2(place, id, content, dataId)
    fun reportSkip(place: String, id: Int?, content: String?, dataId: String) = reportType3(place, id, content, dataId)
    /**
     * Shares type 3 with reportSkip, so one blacklist entry such as "ime_splash:3" silences both.
     */
    fun reportCountdownEnd(place: String, id: Int?, content: String?, dataId: String) = reportType3(place, id, content, dataId)
    fun reportAppOpen(place: String, id: Int?, content: String?, dataId: String) = reportType4(place, id, content, dataId)
    /**
     * reportAppOpen and reportOpenApp are the same event, type 4.
     */
    fun reportOpenApp(place: String, id: Int?, content: String?, dataId: String) = reportType4(place, id, content, dataId)
    fun reportMarketOpen(place: String, id: Int?, content: String?, dataId: String) = reportType5(place, id, content, dataId)
    fun reportOpenMarket(place: String, id: Int?, content: String?, dataId: String) = reportType5(place, id, content, dataId)
    fun reportBrowserOpen(place: String, id: Int?, content: String?, dataId: String) = reportType6(place, id, content, dataId)
    /**
     * This and the two link names around it all map to type 6 and share its blacklist key.
     */
    fun reportOpenUrl(place: String, id: Int?, content: String?, dataId: String) = reportType6(place, id, content, dataId)
    fun reportOpenLink(place: String, id: Int?, content: String?, dataId: String) = reportType6(place, id, content, dataId)
    fun reportExposure(place: String, id: Int?, content: String?, dataId: String) = reportType7(place, id, content, dataId)

    companion object {

        /*广告事件类型*/
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
        const val TYPE_4 = 4
        const val TYPE_5 = 5
        const val TYPE_6 = 6
        const val TYPE_7 = 7
        private const val DEFAULT_CODE = 555

        // Place names for the place argument, which the gate joins with the type, for example
        // "emoji_banner:7".
        const val SKIN_LIST_PLACE = "skin_list"
        const val SKIN_BANNER_PLACE = "skin_banner"
        const val EMOJI_LIST_PLACE = "emoji_list"
        const val EMOJI_BANNER_PLACE = "emoji_banner"
        const val SKIN_PREVIEW_PLACE = "skin_preview"
        const val IME_SPLASH_PLACE = "ime_splash"
        const val MINI_SETTING_PLACE = "mini_setting"
        const val STICKER_PACK_PLACE = "sticker_pack"

        private var cachedInstance: ImeAdReporter? = null

        @JvmStatic
        fun getInstance(): ImeAdReporter {
            // Created on the first call and returned from the cached field afterwards.
            return cachedInstance ?: ImeAdReporter().also {
                cachedInstance = it
            }
        }
    }
}
