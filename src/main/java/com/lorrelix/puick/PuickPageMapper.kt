/*
 * Builds a PuickPageBean from three API models. Null shortcut or message becomes "" because the
 * bean fields are non-null. Only paste info sets locked, and text info always gets page id 0.
 */
package com.lorrelix.puick

import com.lorrelix.api.model.PasteInfo
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.api.model.QuickTextBean

fun fromPaste(paste: PasteInfo): PuickPageBean {
    return PuickPageBean(paste.id, content = paste.content, locked = paste.lock)
}

fun fromQuick(quick: QuickInfo): PuickPageBean {
    return PuickPageBean(quick.id, quick.shortCut ?: "", quick.content)
}

fun fromTextInfo(quick: QuickTextBean.TextInfo): PuickPageBean {
    return PuickPageBean(0, quick.shortCut ?: "", quick.message ?: "")
}
