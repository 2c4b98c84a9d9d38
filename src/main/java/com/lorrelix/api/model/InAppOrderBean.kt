package com.lorrelix.api.model

/** The body reporting a Play in-app order to the account server. */
class InAppOrderBean(var sub_type: Int, var order_info: String?)
