/*
 * Saves a quick text through the quick DAO, choosing update or insert by comparing it with the
 * stored row dbData.
 */
package com.lorrelix.quicktext

import android.text.TextUtils
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.data.AppDatabase

// Inserts a new quick text, or updates the stored row when it has no shortcut or keeps the same one.
suspend fun QuickTextEditActivity.saveQuickInfo(dbData: QuickInfo?, quickInfo: QuickInfo) {
    // When dbData is null, this block is skipped and the insert after the elvis operator runs.
    dbData?.let {
        // A stored row with a null or empty shortcut takes all the new values under its own id.
        if (TextUtils.isEmpty(dbData.shortCut)) {
            quickInfo.id = it.id
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.updateRow(quickInfo.content, quickInfo.shortCut, quickInfo.timeStamp, quickInfo.id)
        } else if (quickInfo.shortCut == null ) {
            // When the new shortcut is null, the stored content and shortcut are kept and only the
            // timestamp changes.
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.updateRow(it.content, it.shortCut, quickInfo.timeStamp, it.id)
        } else if (quickInfo.shortCut.equals(it.shortCut)) {
            quickInfo.id = it.id
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.updateRow(quickInfo.content, quickInfo.shortCut, quickInfo.timeStamp, quickInfo.id)
        } else {
            // A different non-null shortcut adds a separate row and leaves the stored one as it
            // is.
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.insert(quickInfo)
        }
    } ?: AppDatabase.getDatabase(BaseApp.mContext).quickDao.insert(quickInfo)
}
