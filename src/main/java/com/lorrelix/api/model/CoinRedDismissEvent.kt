package com.lorrelix.api.model

/** The user has seen the coins page, so its red dot goes away. */
class CoinRedDismissEvent
