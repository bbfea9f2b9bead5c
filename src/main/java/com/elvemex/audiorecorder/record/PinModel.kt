/*
 * Holds a pin's id and its optional name, position and pinFileId, and can be written with
 * kotlinx.serialization or passed through a Parcel as a Parcelable.
 */
package com.elvemex.audiorecorder.record

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PinModel(val pinId: Long, var name: String?, var position: Long?, var pinFileId: Long?): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pinId)
        parcel.writeString(name)
        // Each nullable Long gets a 0/1 flag written first, so the reader knows whether a value
        // follows.
        if(position == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(position!!)
        }
        if(pinFileId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(pinFileId!!)
        }
    }

    class Creator: Parcelable.Creator<PinModel>{
        override fun createFromParcel(parcel: Parcel): PinModel {
            // Kotlin evaluates arguments left to right, so reads follow writeToParcel's order:
            // pinId, name, then flag and value for position, then for pinFileId.
            return PinModel(parcel.readLong(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PinModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<PinModel> = Creator()

        /**
         * Builds a PinModel with pinId -1L, carrying over name, position and fileId.
         */
        fun newPinInfo(id: Long, name: String, position: Long?, fileId: Long?) = PinModel(-1L, name, position, fileId)
    }
}
