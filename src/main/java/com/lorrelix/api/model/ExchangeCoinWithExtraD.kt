package com.lorrelix.api.model

/** The body of a coin exchange that carries extra data (a DIY skin's resources). */
class ExchangeCoinWithExtraD(var type: Int, var goods_name: String?, var extra: String?)
