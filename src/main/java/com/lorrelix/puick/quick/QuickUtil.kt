/*
 * Seeds and migrates quick texts into quickDao in two stages, each run at most once per install
 * because a boolean preference is set before the work starts. The functions recovery and
 * lateRecovery run stage one through oldRecovery, then add the second preset set with timestamps
 * at or below the last stored row. initShortCut loads a LiveData of all quick texts on IO and
 * attaches it on Main through observeQuickInfo, which sets or clears shortcutInitialized.
 */
package com.lorrelix.puick.quick

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.LanguageUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.setting.DriveServiceHelper
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.QuickTextHelper
import com.lorrelix.util.runIo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared app-wide; it is assigned by initShortCut and stays null until that coroutine has run.
 */
var quickInfoLiveData: LiveData<List<QuickInfo>>? = null
/**
 * Set only after an observer is attached; two initShortCut calls made before it flips can both
 * start a load.
 */
var shortcutInitialized = false

/**
 * Entry i gets timeStamp - i, so with base 1000 the entries get 1000, 999, 998 and keep their
 * array order by time. A shortcut is set only where the short array has a non-empty string at the
 * same index. Rows are inserted one at a time.
 */
private suspend fun presetData(arrayRes: Int, shortRes: Int, timeStamp: Long) {
    val default = BaseApp.mContext.resources.getStringArray(arrayRes)
    val shortDef = BaseApp.mContext.resources.getStringArray(shortRes)
    for (index in default.indices) {
        val quickInfo = QuickInfo(content = default[index], timeStamp = timeStamp - index)
        if (index < shortDef.size && !TextUtils.isEmpty(shortDef[index])) {
            quickInfo.shortCut = shortDef[index]
        }
        runIo {
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.insert(quickInfo)
        }
    }
}

suspend fun oldRecovery() {
    if (PrefUtils.getBoolean("QUICK_TEXT_UPDATED", false)) {
        return
    }
    // Because the flag is set first, a failure later in this function does not cause the import to
    // run again.
    PrefUtils.putBoolean("QUICK_TEXT_UPDATED", true)
    if (LanguageUtils.isQuickTextLanguage()) {
        presetData(R.array.quick_text_array, R.array.quick_text_array_short, System.currentTimeMillis())
        return
    }
    if (QuickTextHelper.isAvailable()) {
        // A null result ends the function with the flag already set, so no presets are inserted on
        // this path.
        val textInfos = QuickTextHelper.getTextInfos() ?: return
        val quickInfoList = ArrayList<QuickInfo>()
        val size = textInfos.size
        for (i in textInfos.indices) {
            // Three infos get timestamps 3, 2 and 1, which keeps their order and places them far
            // below any preset's millisecond timestamp.
            val quickInfo = QuickInfo(content = textInfos[i].message, timeStamp = (size - i).toLong())
            if (!TextUtils.isEmpty(textInfos[i].shortCut)) {
                quickInfo.shortCut = textInfos[i].shortCut
            }
            quickInfoList.add(quickInfo)
        }
        runIo {
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.insertAll(quickInfoList)
        }
        QuickTextHelper.finish()
        return
    }
    presetData(R.array.quick_text_array, R.array.quick_text_array_short, System.currentTimeMillis())
    // Legacy storage: all quick texts joined into one preference string
    val quickString = PrefUtils.getString(BaseApp.mContext, "QUICK_TEXT_STRING", "")
    // The preference is cleared right after it is read, so the legacy string is imported only
    // once.
    PrefUtils.putString(BaseApp.mContext, "QUICK_TEXT_STRING", "")
    if (quickString!!.isNotEmpty()) {
        val list = quickString.split("\u00f4\u00ac")
        val size = list.size
        runIo {
            // Timestamps run from size down to 1, so these rows sort after the presets inserted
            // just before them.
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.insertAll(list.mapIndexed { index, it -> QuickInfo(content = it, timeStamp = (size - index).toLong()) })
        }
    }
}

fun insertAll(list: List<QuickInfo>) {
    AppScope.scope.launch(DispatcherProvider.io()) {
        runIo {
            AppDatabase.getDatabase(BaseApp.mContext).quickDao.insertAll(list)
        }
    }
}

suspend fun recovery() {
    oldRecovery()
    if (PrefUtils.getBoolean("QUICK_TEXT_UPDATED_2", false)) {
        return
    }
    PrefUtils.putBoolean("QUICK_TEXT_UPDATED_2", true)
    // The base timestamp is taken from whatever row getAll returns last; with an empty table the
    // current time is used.
    val quickList = AppDatabase.getDatabase(BaseApp.mContext).quickDao.getAll()
    val timestamp = if (!quickList.isNullOrEmpty()) {
        quickList.last().timeStamp
    } else {
        System.currentTimeMillis()
    }
    presetData(R.array.quick_text_array_2, R.array.quick_text_array_short_2, timestamp)
}

fun initShortCut(lifecycleOwner: LifecycleOwner?) {
    if (shortcutInitialized) {
        return
    }
    AppScope.scope.launch(DispatcherProvider.io()) {
        // The LiveData is assigned on the IO thread, and observing starts only after the switch to
        // Main.
        quickInfoLiveData = AppDatabase.getDatabase(BaseApp.mContext).quickDao.observeAll()
        withContext(Dispatchers.Main) {
            observeQuickInfo(lifecycleOwner)
        }
    }
}

fun lateRecovery() {
    AppScope.scope.launch(DispatcherProvider.io()) {
        recovery()
    }
}

fun queryQuickList(listener: DriveServiceHelper.DriveBackupQuick?) {
    AppScope.scope.launch(DispatcherProvider.io()) {
        val quickDao = AppDatabase.getDatabase(BaseApp.mContext).quickDao
        val list = runIo {
            quickDao.getAll()
        }
        // The listener is called on the IO thread; a null listener still triggers the query.
        listener?.accept(list)
    }
}


/** Keeps the quick texts' LiveData observed for [owner]'s lifetime, so the keyboard's shortcut lookups stay current. */
fun observeQuickInfo(owner: LifecycleOwner?) {
    AppScope.launch {
        withContext(Dispatchers.Main) {
            // A null owner clears the flag, so the next initShortCut call reloads the LiveData.
            if (owner != null) {
                quickInfoLiveData?.observe(owner) {
                    // No action on updates
                }
                shortcutInitialized = true
            } else {
                shortcutInitialized = false
            }
        }
    }
}
