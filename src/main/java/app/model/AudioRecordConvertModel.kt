/*
 * Parcelable pairing an audio file with a target format string, written as the file then the
 * format and read back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.elvemex.audiorecorder.record.AudioRecordFile

data class AudioRecordConvertModel(val file: AudioRecordFile, val format: String) : Parcelable {
    /**
     * Both reads use !!, so a parcel holding a null file or format throws rather than yielding a
     * model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AudioRecordConvertModel::class.java.classLoader)!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(file, flags)
        out.writeString(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioRecordConvertModel> {
        override fun createFromParcel(parcel: Parcel): AudioRecordConvertModel {
            return AudioRecordConvertModel(parcel)
        }

        override fun newArray(size: Int): Array<AudioRecordConvertModel?> {
            return arrayOfNulls(size)
        }
    }

}
