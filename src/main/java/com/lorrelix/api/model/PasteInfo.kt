package com.lorrelix.api.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A clipboard record of the `pastes` table; [lock] pins it, [isEdit] marks text added in the editor. */
@Entity(tableName = "pastes", indices = [Index(value = ["content"], unique = true)])
data class PasteInfo(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var content: String = "",
    var timeStamp: Long = System.currentTimeMillis(),
    var lock: Boolean = false,
    var isEdit: Boolean = false,
    var preset1: Int = 0,
    var preset2: Int = 0,
    var preset3: Int = 0,
    var preset4: Int = 0,
    var preset5: String = "",
    var preset6: String = ""
)
