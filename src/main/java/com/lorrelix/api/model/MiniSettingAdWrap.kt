package com.lorrelix.api.model

/** The quick-settings panel's ads: the legacy list's or the own ad server's, whichever system is on. */
class MiniSettingAdWrap(
    val oldAd: List<MiniSettingBean.DataBean.MiniSettingDetailItem>?,
    val newAd: List<NewMiniSettingAd>?
)
