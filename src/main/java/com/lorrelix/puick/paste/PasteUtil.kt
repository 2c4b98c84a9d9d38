/*
 * Stores copied text in the paste database and keeps it in shape through fire-and-forget
 * coroutines on AppScope with the IO dispatcher, each DAO call wrapped in runIo. Text goes through
 * limitLength, which reports its size bucket and truncates it, before it is looked up and saved.
 * sortPasteList sets the order that decides which records survive when daily trims the table to
 * MAX_PASTE_COUNT. versionUpdate moves a preference-stored history into the same table under the
 * same cap. Callers get results only through listeners, never return values.
 */
package com.lorrelix.puick.paste

import com.lorrelix.api.model.PasteInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.AppScope
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.puick.lock.PasteLockSettings
import com.lorrelix.setting.DriveServiceHelper
import com.lorrelix.util.ClipboardUtil
import com.lorrelix.util.runIo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Longer texts are cut to this many characters before saving.
 */
const val MAX_TEXT_LENGTH = 50000
/**
 * Record cap enforced by daily and versionUpdate.
 */
const val MAX_PASTE_COUNT = 200
const val BATCH_SIZE = 100

/**
 * 对收藏列表 [list] 排序：最新的一条在最上面，其后为已锁记录、未锁记录，各自按时间倒序
 */
fun sortPasteList(list: MutableList<PasteInfo>) {
    if (list.isEmpty()) return
    // The linear scan uses strict less-than, so the first of several equal newest timestamps wins;
    // for example, timestamps [5, 9, 9, 3] pick the first 9.
    var preset = list[0]
    list.forEach {
        if (preset.timeStamp < it.timeStamp) {
            preset = it
        }
    }
    // The newest record is removed first, so it is not sorted again into the locked or unlocked
    // group.
    list.remove(preset)
    //分类已锁和非已锁
    val lockList = ArrayList<PasteInfo>()
    val unLockList = ArrayList<PasteInfo>()
    list.forEach {
        if (it.lock) lockList.add(it) else unLockList.add(it)
    }
    if (lockList.size > 1) lockList.sortByDescending { it.timeStamp }
    if (unLockList.size > 1) unLockList.sortByDescending { it.timeStamp }
    // The list is rebuilt in place, so callers see the new order in the same list; for example,
    // [unlocked 9, unlocked 7, locked 4] becomes 9, 4, 7.
    list.clear()
    list.add(preset)
    list.addAll(lockList)
    list.addAll(unLockList)
}

/**
 * 保存字符串
 * @param text 需要保存的文字
 * @param mListener 保存完成后在主线程回调
 */
fun savePasteFromClip(text: String, mListener: ClipboardUtil.onClipBoardChange? = null) {
    // Empty text returns at once, with no save and no callback.
    if ("" == text) {
        return
    }
    AppScope.launch(DispatcherProvider.io()) {
        val pasteDao = AppDatabase.getDatabase(BaseApp.mContext).pasteDao
        val lengthLimit = limitLength(text)
        val savedInfo = runIo {
            pasteDao.findByContent(lengthLimit)
        }
        // A record with the same truncated content passes its lock flag to the save, so copying
        // locked text again keeps the flag; unseen text saves unlocked.
        val lock = savedInfo?.lock ?: false
        runIo {
            pasteDao.saveClip(lengthLimit, lock)
        }
        // The callback runs on the main dispatcher only after saveClip has returned.
        mListener?.let { updateCallback ->
            launch(Dispatchers.Main) {
                notifyClipboardChange(updateCallback)
            }
        }
    }
}

/**
 * 根据id删除该收藏记录
 */
fun deleteById(id: Int) {
    AppScope.launch(DispatcherProvider.io()) {
        runIo(true) {
            AppDatabase.getDatabase(BaseApp.mContext).pasteDao.deleteById(id)
        }
    }
}

/**
 * 根据list删除该收藏记录
 */
fun deleteByIdList(showErrorToast: Boolean, list: List<Int>) {
    AppScope.launch(DispatcherProvider.io()) {
        runIo(showErrorToast) {
            // Only ids are filled in on these entities.
            val delArray = list.map { PasteInfo(it) }
            AppDatabase.getDatabase(BaseApp.mContext).pasteDao.deleteList(delArray)
        }
    }
}

suspend fun getSingleReverseLock() {
}

/**
 * 根据id更新保存数据库的时间
 */
fun updateTimeById(id: Int) {
    AppScope.launch(DispatcherProvider.io()) {
        runIo {
            AppDatabase.getDatabase(BaseApp.mContext).pasteDao.updateTime(id, System.currentTimeMillis())
        }
    }
}

/**
 * 查询该用户收藏列表所有被加密的数据
 */
fun queryLockedPasteList(mListener: DriveServiceHelper.DriveBackupPaste?) {
    AppScope.launch(DispatcherProvider.io()) {
        val pasteDao = AppDatabase.getDatabase(BaseApp.mContext).pasteDao
        val list = runIo {
            pasteDao.getLockedPaste()
        }
        // The listener is called from the IO coroutine, not the main thread.
        mListener?.accept(list)
    }
}

/**
 * 将收藏list存入数据库
 */
fun insertAll(list: List<PasteInfo>) {
    AppScope.launch(DispatcherProvider.io()) {
        runIo {
            AppDatabase.getDatabase(BaseApp.mContext).pasteDao.insertAll(list)
        }
    }
}

/**
 * 将超出长度的数据自动截取并上报长度代码
 * @return 处理完成后的结果
 */
fun limitLength(text: String): String {
    val textLength = text.length
    reportSaveLength(textLength)
    // A 60000-character text keeps its first 50000 characters; exactly 50000 is kept whole. The
    // report uses the original length.
    return if (textLength > MAX_TEXT_LENGTH) {
        text.substring(0, MAX_TEXT_LENGTH)
    } else {
        text
    }
}

/**
 * 上报收藏板常规状况
 */
fun daily(event: String) {
    AppScope.launch(DispatcherProvider.io()) {
        val data = runIo {
            AppDatabase.getDatabase(BaseApp.mContext).pasteDao.getAll()
        }
        // These counts come from the untrimmed data, so they can exceed MAX_PASTE_COUNT.
        val lockNum = data.filter { it.lock }.size
        val addNum = data.filter { it.isEdit }.size
        if (data.size > MAX_PASTE_COUNT) {
            //删除排序后超出最大收藏容量的数据
            val list = ArrayList(data).apply { sortPasteList(this) }
            // With 230 records, indexes 200 to 229 of the sorted copy (30 rows) are deleted, so
            // the newest record and locked ones are kept first.
            val deleteList = list.filterIndexed { index, _ -> index >= MAX_PASTE_COUNT }
            runIo {
                AppDatabase.getDatabase(BaseApp.mContext).pasteDao.deleteList(deleteList)
            }
        }
        val status = when {
            !PasteLockSettings.used -> "未启用密码"
            PasteLockSettings.needLock -> when (PasteLockSettings.strategy) {
                3 -> "上锁_每次"
                2 -> "上锁_锁屏"
                else -> "上锁_单次"
            }
            else -> when (PasteLockSettings.strategy) {
                3 -> "启用_每次"
                2 -> "启用_锁屏"
                else -> "启用_单次"
            }
        }
        EventTracker(BaseApp.mContext).event(event)
            .param("PasteBoard_Pin", data.size.toString())
            .param("PasteBoard_Lock", lockNum.toString())
            .param("PastePanel_Add", addNum.toString())
            .param("pasteboard_lock", status)
            .send()
    }
}

/**
 * 被保存的字符长度报告埋点
 */
fun reportSaveLength(length: Int) {
    // Buckets include their upper bound, so 5000 reports the first bucket and 5001 the second.
    val param = when {
        length <= 5000 -> "(0,5000]"
        length <= 10000 -> "(5000,10000]"
        length <= 15000 -> "(10000,15000]"
        length <= 20000 -> "(15000,20000]"
        length <= 25000 -> "(20000,25000]"
        length <= 30000 -> "(25000,30000]"
        length <= 40000 -> "(30000,40000]"
        length <= 50000 -> "(40000,50000]"
        else -> "(5000+"
    }
    EventTracker(BaseApp.mContext).event("PasteBoardNew")
        .param("saveLength", param)
        .send()
}

/**
 * 将老版本存留的数据迁移至数据库
 */
fun versionUpdate() {
    AppScope.launch(DispatcherProvider.io()) {
        val content = PrefUtils.getString("PASTE_STRING", "")
        if (content!!.isEmpty()) return@launch
        // The old value is cleared before the import, so a later return does not import it a
        // second time.
        PrefUtils.putString("PASTE_STRING", "")
        val pasteDao = AppDatabase.getDatabase(BaseApp.mContext).pasteDao
        val cur = runIo { pasteDao.count() }
        // Nothing is imported while the table already holds more than the cap.
        if (cur > MAX_PASTE_COUNT) return@launch
        val contentList = content.split("ô¬")
        if (contentList.isEmpty()) return@launch
        val preList = ArrayList<PasteInfo>()
        contentList.forEach {
            // Each timestamp is the index of the first equal entry, so later entries in the stored
            // string count as newer; empty pieces are skipped.
            if ("" != it) preList.add(PasteInfo(content = limitLength(it), timeStamp = contentList.indexOf(it).toLong()))
        }
        val allowList = ArrayList<PasteInfo>()
        if (preList.size + cur > MAX_PASTE_COUNT) {
            // Only the last entries are kept, walking back from the end; for example, with cur 150
            // and 80 entries, start is 79 and end is 30, so indexes 79 down to 30 add 50 records
            // and fill the table to 200.
            var start = preList.size - 1
            val end = preList.size - (MAX_PASTE_COUNT - cur)
            // When cur equals the cap, end is past start and nothing is added.
            if (end <= start) {
                while (true) {
                    allowList.add(preList[start])
                    if (start == end) break
                    start--
                }
            }
        } else {
            allowList.addAll(preList)
        }
        runIo {
            pasteDao.insertAll(allowList)
        }
    }
}

/** Tells the listener, on the main thread, that the copied text was saved. */
fun notifyClipboardChange(listener: ClipboardUtil.onClipBoardChange) = listener.onClipBoardChange()
