package com.lorrelix.api.model

/** The own ad server's skin banner or skin list ads. */
class NewSkinAdList<T> {
    var result = 0
    var data = DataBean<T>()

    class DataBean<T> {
        var data_id = ""
        var items: MutableList<T> = ArrayList()
    }
}
