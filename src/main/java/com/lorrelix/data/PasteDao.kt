package com.lorrelix.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.lorrelix.api.model.PasteInfo

/** Clipboard records; the queries are in [PasteDaoImpl]. */
@Dao
interface PasteDao {
    fun observeAll(): LiveData<List<PasteInfo>>
    fun getAll(): List<PasteInfo>
    fun getLockedPaste(): List<PasteInfo>
    fun count(): Int
    suspend fun findByContent(content: String): PasteInfo?
    suspend fun insert(info: PasteInfo)
    suspend fun insertAll(list: List<PasteInfo>)
    suspend fun delete(info: PasteInfo)
    suspend fun deleteList(list: List<PasteInfo>)
    suspend fun deleteById(id: Int)
    suspend fun updateTime(id: Int, timeStamp: Long)
    suspend fun updateContent(id: Int, content: String, timeStamp: Long)
    suspend fun updateLock(id: Int, lock: Boolean)
    suspend fun updateLockAndTime(id: Int, lock: Boolean, timeStamp: Long)

    /** Stores [content] as the newest record; the unique content index replaces an older copy. */
    suspend fun saveClip(content: String, lock: Boolean) =
        insert(PasteInfo(content = content, timeStamp = System.currentTimeMillis(), lock = lock))
}
