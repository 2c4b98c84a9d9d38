/*
 * Groups a selected template with its optional key background info and effect result.
 */
package com.lorrelix.customskin.template

import com.lorrelix.api.model.KeyBkgInfo
import com.lorrelix.api.model.TemplateInfo
import com.lorrelix.customskin.EffectResult

data class TemplateDownloadResult(
    val template: TemplateInfo,
    val keyInfo: KeyBkgInfo?,
    val effectResult: EffectResult?
)
