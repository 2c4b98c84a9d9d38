package com.lorrelix.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/** A quick text row of the `quick` table; handed to QuickTextEditActivity as a Parcelable extra. */
@Entity(tableName = "quick", indices = [Index(value = ["shortCut"], unique = true)])
data class QuickInfo(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var shortCut: String? = null,
    var content: String = "",
    var timeStamp: Long = System.currentTimeMillis(),
    var preset1: Int = 0,
    var preset2: Int = 0,
    var preset3: Boolean = false,
    var preset4: Boolean = false,
    var preset5: String = "",
    var preset6: String = ""
) : Parcelable {

    /** Ticked in the sort screen's delete selection; not stored. */
    @Ignore
    var isSelect: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(shortCut)
        dest.writeString(content)
        dest.writeLong(timeStamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuickInfo> {
        override fun createFromParcel(source: Parcel): QuickInfo =
            QuickInfo(source.readInt(), source.readString(), source.readString() ?: "", source.readLong())

        override fun newArray(size: Int): Array<QuickInfo?> = arrayOfNulls(size)
    }
}
