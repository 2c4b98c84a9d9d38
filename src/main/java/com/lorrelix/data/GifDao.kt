package com.lorrelix.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.lorrelix.api.model.GifInfo

/** Recently sent GIFs; the queries are in [GifRecordDaoImpl]. */
@Dao
interface GifDao {
    suspend fun deleteById(infoId: Int)
    fun observeAll(): LiveData<List<GifInfo>>
    suspend fun insertAll(info: List<GifInfo>)
    fun count(): Int
    suspend fun deleteAll(book: List<GifInfo>)
    suspend fun insert(info: GifInfo)
    fun getAll(): List<GifInfo>
}
