package com.lorrelix.api.model

/** The stored account (coins, VIP time) changed. */
class AccountInfoUpdateEvent
