package com.lorrelix.puick.quick

import androidx.lifecycle.LiveData
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.data.AppDatabase

/** The user's quick texts as the database keeps them; null when the database can't be opened. */
class LocalQuickSource {
    val local: LiveData<List<QuickInfo>>? = try {
        AppDatabase.getDatabase(BaseApp.mContext).quickDao.observeAll()
    } catch (e: Exception) {
        null
    }
}
