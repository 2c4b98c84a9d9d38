package com.lorrelix.api.model

/** Coins bought in the app arrived on the account. */
class InAppCoinChange(val coin: Int)
