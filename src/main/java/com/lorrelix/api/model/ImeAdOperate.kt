package com.lorrelix.api.model

/** One ad event reported to the own ad server: the ad, its app, the slot's data id and the type. */
class ImeAdOperate(var id: Int?, var ad_app: String?, var data_id: String?) {
    var type = 0
    var time = System.currentTimeMillis()
}
