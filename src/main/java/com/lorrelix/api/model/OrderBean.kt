package com.lorrelix.api.model

/** The body reporting a Play subscription's purchase token to the account server. */
class OrderBean(var purchase_token: String?)
