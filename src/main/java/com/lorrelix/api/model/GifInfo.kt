package com.lorrelix.api.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A recently sent GIF of the `GifRecord` table. */
@Entity(tableName = "GifRecord", indices = [Index(value = ["url"], unique = true)])
data class GifInfo(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var url: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var timeStamp: Long = 0,
    var tenorId: String? = null,
    var preset1: Int = 0,
    var preset2: Boolean = false,
    var preset3: String = ""
)
