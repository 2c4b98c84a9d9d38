package com.lorrelix.puick.paste

import com.lorrelix.baselibrary.AppScope
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.util.ioResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun PasteView.updateLockById(lock: Boolean, id: Int) {
    AppScope.launch(DispatcherProvider.dbDispatcher()) {
        ioResult(true) {
            dao.updateLockById(lock, id)
        }
        // The callback runs on the main thread, only after the database update has been attempted.
        withContext(Dispatchers.Main) {
            onLockChanged(lock)
        }
    }
}
