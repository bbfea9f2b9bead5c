/*
 * Parcelable bundle for an edit request: source file, target name, tags, a start and end time and
 * pin notes. writeToParcel and the Parcel constructor must keep the same field order, and each
 * list is written as an int count followed by its items, which readParcelableList reads back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel

data class AudioEditModel(
    val action: String,
    val file: AudioRecordFile,
    val fileName: String,
    val isCreateNew: Boolean,
    val tags: List<TagModel>,
    val startTime: Long,
    val endTime: Long,
    val pinNotes: List<PinModel>
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; the !! makes a missing string or
     * file throw NullPointerException instead of building a partial model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(AudioEditModel::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        readParcelableList(parcel),
        parcel.readLong(),
        parcel.readLong(),
        readParcelableList(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeParcelable(file, flags)
        out.writeString(fileName)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isCreateNew) 1 else 0)
        out.writeInt(tags.size)
        tags.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(pinNotes.size)
        pinNotes.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEditModel> {
        override fun createFromParcel(parcel: Parcel): AudioEditModel {
            return AudioEditModel(parcel)
        }

        override fun newArray(size: Int): Array<AudioEditModel?> {
            return arrayOfNulls(size)
        }

        // Reads a size-prefixed list of parcelables as written by writeToParcel
        @Suppress("UNCHECKED_CAST")
        private fun <T> readParcelableList(parcel: Parcel): List<T> {
            // A count of 2 reads two parcelables; the items are cast unchecked, so a wrong element
            // type fails only when an element is used.
            val size = parcel.readInt()
            val list = ArrayList<Any?>(size)
            repeat(size) {
                list.add(parcel.readParcelable(AudioEditModel::class.java.classLoader))
            }
            return list as List<T>
        }
    }

}
