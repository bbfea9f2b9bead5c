/*
 * Parcelable record for one audio file on disk, holding its path, timestamps, duration, pin
 * position, size, text and two integer flags. The derived properties re-read the path through
 * java.io.File on every access, so a result such as isExisted reflects the file system at call
 * time. A null path is treated as an empty one. newFile builds a fresh record from a File.
 * writeToParcel and CREATOR must stay in lockstep: fields go out and come back in the same order,
 * and each nullable number is preceded by an Int marker.
 */
package com.elvemex.audiorecorder.record

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.ui.attrs.AppUtils
import java.io.File
import java.util.Date

data class AudioRecordFile(
    var fileId: Long,
    var filePath: String?,
    var createAt: Date?,
    var updatedAt: Date?,
    var duration: Long?,
    var pinPosition: Long?,
    var fileSize: Long?,
    var text: String?,
    var isDeleted: Int?,
    var backup: Int?
) : Parcelable {

    /**
     * Compares only id, path, creation date, duration, pin position and size. Records that differ
     * only in updatedAt, text, isDeleted or backup count as equal here.
     */
    fun equalsIgnoreTags(other: AudioRecordFile): Boolean {
        return fileId == other.fileId &&
                filePath == other.filePath &&
                createAt == other.createAt &&
                duration == other.duration &&
                pinPosition == other.pinPosition &&
                fileSize == other.fileSize
    }

    /**
     * Computed on each access; a null path is passed on as an empty path.
     */
    val extension
        get() = AppUtils.fileExtension(File(filePath.orEmpty()))

    val fileNameWithoutExtension: String
        get() {
            return AppUtils.fileNameWithoutExtension(file = File(filePath.orEmpty()))
        }

    val isExisted: Boolean
        get() {
            return File(filePath.orEmpty()).exists()
        }

    val fileName: String
        get() {
            return File(filePath.orEmpty()).name
        }

    /**
     * A plain string-prefix check against the absolute path of AppUtils.getAppFolder(context, 1);
     * a null path gives false.
     */
    fun isSavedOnInternalStorage(context: Context): Boolean {
        val appFolder = AppUtils.getAppFolder(context, 1)
        return filePath?.startsWith(appFolder.absolutePath) == true
    }

    val stringDuration: String
        get() {
            // Milliseconds become whole seconds, clamped to at least 1 before formatting. For
            // example, null or 0 gives 1, 1500 gives 1, and 65000 gives 65.
            val duration = maxOf(duration?.div(1000) ?: 0L, 1L)
            return AppUtils.formatDuration(duration)
        }

    companion object {
        /**
         * fileId is the current wall-clock time in millis. fileSize is read from disk at this
         * moment, so a missing file yields 0. A null duration is stored as 0.
         */
        fun newFile(file: File, duration: Long?): AudioRecordFile {
            return AudioRecordFile(
                fileId = System.currentTimeMillis(),
                filePath = file.absolutePath,
                createAt = Date(),
                updatedAt = Date(),
                duration = duration ?: 0L,
                pinPosition = 0L,
                fileSize = file.length(),
                text = "",
                isDeleted = 0,
                backup = 0
            )
        }

        @JvmField
        val CREATOR : Parcelable.Creator<AudioRecordFile> =

            object : Parcelable.Creator<AudioRecordFile> {

                    // Reads fields in exactly the order writeToParcel writes them. For each
                    // nullable number it reads the Int marker first, and reads the value only when
                    // the marker is nonzero.
                    override fun createFromParcel(parcel: Parcel): AudioRecordFile {
                        return AudioRecordFile(
                            parcel.readLong(),
                            parcel.readString(),
                            parcel.readSerializable() as Date?,
                            parcel.readSerializable() as Date?,
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            if (parcel.readInt() == 0) null else parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<AudioRecordFile?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write must match its read in CREATOR; otherwise every later field is read from the
     * wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeString(filePath)
        parcel.writeSerializable(createAt)
        parcel.writeSerializable(updatedAt)
        // The marker 0 means null and nothing more is written; 1 is followed by the value itself.
        with(duration) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(this)
            }
        }
        with(pinPosition) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(this)
            }
        }
        with(fileSize) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(this)
            }
        }
        parcel.writeString(text)
        // The Int flags use the same marker scheme, with the value written by writeInt.
        with(isDeleted) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        with(backup) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
    }
}
