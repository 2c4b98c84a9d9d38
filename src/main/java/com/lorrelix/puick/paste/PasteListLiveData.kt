/*
 * Exposes the database's observable list of all paste records, or null if opening the database
 * throws.
 */
package com.lorrelix.puick.paste

import androidx.lifecycle.LiveData

import com.lorrelix.api.model.PasteInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.data.AppDatabase

class PasteListLiveData {
    val pasteList: LiveData<List<PasteInfo>>? = try {
        AppDatabase.getDatabase(BaseApp.mContext).pasteDao.observeAll()
    } catch (e: Exception) {
        null
    }
}
