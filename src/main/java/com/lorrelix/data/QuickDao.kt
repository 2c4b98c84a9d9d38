package com.lorrelix.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.lorrelix.api.model.QuickInfo

/** Quick texts; the queries are in [QuickDaoImpl]. */
@Dao
interface QuickDao {
    suspend fun deleteById(infoId: Int)
    fun observeAll(): LiveData<List<QuickInfo>>
    suspend fun insertAll(info: List<QuickInfo>)
    suspend fun deleteAll(book: List<QuickInfo>)
    suspend fun countConflicts(infoId: Int, shortCut: String?): Int
    fun getAll(): List<QuickInfo>
    suspend fun insert(info: QuickInfo)
    suspend fun findByContent(content: String): QuickInfo?
    suspend fun updateRow(content: String, shortCut: String?, timeStamp: Long, id: Int)
}
