package com.lorrelix.api.model

/** An ad cell on a sticker board, from the legacy list (ExpressionItem) or the own ad server (adNew). */
class GifBoardAdItem(
    val id: Int?,
    val imageUrl: String?,
    val packageName: String?,
    /** 1 opens the app, 2 the store, 3 the web page. */
    val openType: Int,
    val group: String?,
    val adId: String?,
    val installAction: Boolean,
    val isInstallShow: Boolean,
    val h5Url: String?,
    val groupList: List<String>
) {
    var adNew: NewStickerAd? = null

    constructor(
        imageUrl: String?, packageName: String?, openType: Int, group: String?, adId: String?,
        installAction: Boolean, isInstallShow: Boolean, h5Url: String?, groupList: List<String>
    ) : this(null, imageUrl, packageName, openType, group, adId, installAction, isInstallShow, h5Url, groupList)
}
