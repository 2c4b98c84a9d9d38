/*
 * Effect directory path, marker md5 and re-edit flag passed between editor steps.
 */
package com.lorrelix.customskin

data class EffectResult(val path: String, val md5: String, val fromReedit: Boolean = false)
