/*
 * Makes a tag Parcelable. writeToParcel writes the id, the name and createdAt in that order, and
 * CREATOR reads them back in the same order, so the two must change together.
 */
package com.elvemex.audiorecorder.record

import android.os.Parcel
import android.os.Parcelable

/**
 * Row of the `tags` table. A tag id of -1 stands for "no tags" in the tag filter.
 */
data class TagModel(val tagId: Long, var name: String?, var createdAt: Long?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tagId)
        parcel.writeString(name)
        // writeValue and readValue let a null createdAt survive the parcel round trip.
        parcel.writeValue(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagModel> {
            override fun createFromParcel(parcel: Parcel) =
                TagModel(parcel.readLong(), parcel.readString(), parcel.readValue(Long::class.java.classLoader) as Long?)

            override fun newArray(size: Int): Array<TagModel?> = arrayOfNulls(size)
        }

        /**
         * Stamps the tag with the current time in milliseconds.
         */
        fun newTag(id: Long, name: String) = TagModel(id, name, System.currentTimeMillis())

        fun unCategory(name: String) = TagModel(-1L, name, null)
    }
}
