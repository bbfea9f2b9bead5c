/*
 * Room join entity linking one audio file id to one tag id. The pair is the composite primary key,
 * so each link is stored once. It is also kotlinx-serializable and Parcelable; the parcel holds
 * fileId then tagId, and they are read back in that order.
 */
package com.elvemex.audiorecorder.record

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import kotlinx.serialization.Serializable

@Entity(primaryKeys = ["fileId", "tagId"])
@Serializable
data class AudioRecordTagCrossRef(
    val fileId: Long,
    val tagId: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeLong(tagId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioRecordTagCrossRef> {
            override fun createFromParcel(parcel: Parcel): AudioRecordTagCrossRef {
                return AudioRecordTagCrossRef(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<AudioRecordTagCrossRef?> {
                return arrayOfNulls(size)
            }
        }
    }
}
