package com.lorrelix.puick.quick

import androidx.lifecycle.LifecycleOwner
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.util.ioResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun insertAll(list: List<QuickInfo>) {
    // Fire-and-forget: the caller is not told when or whether the insert finished.
    AppScope.launch(DispatcherProvider.dbDispatcher()) {
        ioResult {
            AppDatabase.getInstance(BaseApp.mContext).getQuickDao().insertAll(list)
        }
    }
}

fun initShortCut(owner: LifecycleOwner?) {
    AppScope.launch {
        // LiveData observe must be called on the main thread.
        withContext(Dispatchers.Main) {
            if (owner != null) {
                // The empty observer only keeps the LiveData active for the owner's lifetime.
                getQuickInfoLiveData()?.observe(owner) {
                    // No action on updates
                }
                shortcutInitialized = true
            } else {
                shortcutInitialized = false
            }
        }
    }
}
