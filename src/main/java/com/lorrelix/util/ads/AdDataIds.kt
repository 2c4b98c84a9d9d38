/*
 * Holds eight string ids in memory and mirrors each one into PrefUtils, so the values survive
 * restarts. The single shared instance loads all eight from preferences when it is first
 * requested. After that, each setter updates its field and writes the matching key, so getters
 * read memory without touching storage. The alias getters below return the same fields as the
 * named getters.
 */
package com.lorrelix.util.ads

import com.lorrelix.baselibrary.utils.PrefUtils

class AdDataIds private constructor() {

    companion object {
        private const val SKIN_LIST_KEY = "skinListDataId"
        private const val SKIN_BANNER_KEY = "skinBannerDataId"
        private const val EMOJI_LIST_KEY = "emojiListDataId"
        private const val EMOJI_BANNER_KEY = "emojiBannerDataId"
        private const val MINI_SETTING_KEY = "miniSettingDataId"
        private const val INPUT_PREVIEW_KEY = "inputPreviewDataId"
        private const val SPLASH_KEY = "splashDataId"
        private const val STICKER_AD_KEY = "stickerAdDataId"

        @JvmStatic
        fun getInstance(): AdDataIds {
            // The instance is built on the first call, which is when the init block reads all
            // eight preference keys; later calls reuse it.
            if (instance == null) {
                instance = AdDataIds()
            }
            return instance!!
        }

        private var instance: AdDataIds? = null
    }

    private var skinListDataId = ""
    private var skinBannerDataId = ""
    private var emojiListDataId = ""
    private var emojiBannerDataId = ""
    private var miniSettingDataId = ""
    private var inputPreviewDataId = ""
    private var splashDataId = ""
    private var stickerAdDataId = ""

    init {
        // A key that was never written reads back as the default, so each getter returns that
        // default until its setter runs.
        skinListDataId = PrefUtils.getString(SKIN_LIST_KEY, "")
        skinBannerDataId = PrefUtils.getString(SKIN_BANNER_KEY, "")
        emojiListDataId = PrefUtils.getString(EMOJI_LIST_KEY, "")
        emojiBannerDataId = PrefUtils.getString(EMOJI_BANNER_KEY, "")
        miniSettingDataId = PrefUtils.getString(MINI_SETTING_KEY, "")
        inputPreviewDataId = PrefUtils.getString(INPUT_PREVIEW_KEY, "")
        splashDataId = PrefUtils.getString(SPLASH_KEY, "")
        stickerAdDataId = PrefUtils.getString(STICKER_AD_KEY, "")
    }

    fun getEmojiBannerDataId() = emojiBannerDataId

    fun getEmojiListDataId() = emojiListDataId

    fun getInputPreviewDataId() = inputPreviewDataId

    fun getMiniSettingDataId() = miniSettingDataId

    fun getSkinBannerDataId() = skinBannerDataId

    fun getSkinListDataId() = skinListDataId

    fun getSplashDataId() = splashDataId

    fun getStickerAdDataId() = stickerAdDataId

    // The callers' names for the slots' ids.
    fun getBannerId() = skinBannerDataId
    /**
     * This returns the same field as getSkinListDataId, so setSkinListDataId changes it; likewise
     * getReportId follows setInputPreviewDataId and getIds follows setMiniSettingDataId.
     */
    fun getListId() = skinListDataId
    fun getReportId() = inputPreviewDataId
    fun getIds() = miniSettingDataId

    fun setEmojiBannerDataId(dataId: String) {
        // Memory is updated before the preference write, and each setter pairs one field with one
        // key constant; a new slot needs a field, a key, an init read and a setter together.
        emojiBannerDataId = dataId
        PrefUtils.putString(EMOJI_BANNER_KEY, dataId)
    }

    fun setEmojiListDataId(dataId: String) {
        emojiListDataId = dataId
        PrefUtils.putString(EMOJI_LIST_KEY, dataId)
    }

    fun setInputPreviewDataId(dataId: String) {
        inputPreviewDataId = dataId
        PrefUtils.putString(INPUT_PREVIEW_KEY, dataId)
    }

    fun setMiniSettingDataId(dataId: String) {
        miniSettingDataId = dataId
        PrefUtils.putString(MINI_SETTING_KEY, dataId)
    }

    fun setSkinBannerDataId(dataId: String) {
        skinBannerDataId = dataId
        PrefUtils.putString(SKIN_BANNER_KEY, dataId)
    }

    fun setSkinListDataId(dataId: String) {
        skinListDataId = dataId
        PrefUtils.putString(SKIN_LIST_KEY, dataId)
    }

    fun setSplashDataId(dataId: String) {
        splashDataId = dataId
        PrefUtils.putString(SPLASH_KEY, dataId)
    }

    fun setStickerAdDataId(dataId: String) {
        stickerAdDataId = dataId
        PrefUtils.putString(STICKER_AD_KEY, dataId)
    }
}
