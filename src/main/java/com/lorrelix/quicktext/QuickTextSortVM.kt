/*
 * Exposes the stored quick text entries as observable data, and writes reordered or removed
 * entries back to the database from a coroutine on the app-wide scope.
 */
package com.lorrelix.quicktext

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.util.runIo
import kotlinx.coroutines.launch

class QuickTextSortVM : ViewModel() {

    @Suppress("MemberVisibilityCanBePrivate")
    val quickInfos: LiveData<List<QuickInfo>>? = try {
        AppDatabase.getDatabase(BaseApp.mContext).quickDao.observeAll()
    } catch (e: Exception) {
        null
    }

    fun saveChanged(list: MutableList<QuickInfo>) {
        AppScope.launch(DispatcherProvider.io()) {
           runIo(true) {
                // Earlier entries get a larger timestamp so the saved order is kept
                AppDatabase.getDatabase(BaseApp.mContext).quickDao.insertAll(
                    list.mapIndexed { index, quickInfo ->
                        quickInfo.apply { timeStamp = (list.size - index).toLong() }
                    }
                )
            }
        }
    }

    fun deleteData(list: MutableList<QuickInfo>) {
        AppScope.launch(DispatcherProvider.io()) {
            runIo(true) {
                AppDatabase.getDatabase(BaseApp.mContext).quickDao.deleteAll(list)
            }
            // This empties the caller's own list once runIo has returned.
            list.clear()
        }
    }


}
