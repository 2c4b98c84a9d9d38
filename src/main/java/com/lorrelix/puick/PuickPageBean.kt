package com.lorrelix.puick

import android.text.TextUtils
import com.lorrelix.api.model.QuickInfo
import io.reactivex.disposables.Disposable

data class PuickPageBean(
        var pageId: Int
        , var shortCut: String = ""
        , var content: String = ""
        , var locked: Boolean = false
        , var showUndo: Boolean = false
        , var showMore: Boolean = false
        , var subscription: Disposable? = null
) {

    fun readPageId() = pageId
    fun readShortCut() = shortCut
    fun readContent() = content
    fun checkLocked() = locked
    fun checkShowUndo() = showUndo

    /**
     * An empty shortCut becomes null in QuickInfo, which reverses the "" default that fromQuick
     * uses for a null.
     */
    fun toQuickInfo(): QuickInfo {
        return QuickInfo(id = pageId
                , shortCut = if (TextUtils.isEmpty(shortCut)) null else shortCut
                , content = content)
    }

    /**
     * Hand-written equals replaces the generated one. It also compares the subscription, so two
     * beans with the same text but different Disposables are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PuickPageBean) return false

        if (pageId != other.pageId) return false
        if (shortCut != other.shortCut) return false
        if (content != other.content) return false
        if (locked != other.locked) return false
        if (showUndo != other.showUndo) return false
        if (showMore != other.showMore) return false
        if (subscription != other.subscription) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal beans always hash the same.
     */
    override fun hashCode(): Int {
        var result = pageId
        result = 31 * result + shortCut.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + locked.hashCode()
        result = 31 * result + showUndo.hashCode()
        result = 31 * result + showMore.hashCode()
        result = 31 * result + (subscription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PuickPageBean(id=$pageId, shortCut=$shortCut, content=$content, lock=$locked, showUndo=$showUndo, showMore=$showMore, subscription=$subscription)"
    }
}
