/*
 * Bundles an AudioRecordFile with its optional tags and pin notes, answers filter and id-set
 * questions about them, and moves the whole bundle through a Parcel. writeToParcel and
 * Creator.createFromParcel must use the same order: the file first, then for tags and then for
 * pins an int flag (0 for null, 1 otherwise) followed by a count and each element.
 */
package com.elvemex.audiorecorder.record

import android.os.Parcel
import android.os.Parcelable

data class AudioRecordWithTag(
    val file: AudioRecordFile,
    val tags: List<TagModel>?,
    var pinNotes: List<PinModel>?
):Parcelable{

    /**
     * Returns true when the record has no tags and untagged records are wanted, or when any tag's
     * tagId is in listTagsId; e.g. tags [3,5] with listTagsId [5] gives true, and null tags with
     * containUncategory false gives false.
     */
    fun containsTags(listTagsId: List<Long>, containUncategory:Boolean):Boolean{
        if(tags.isNullOrEmpty() && containUncategory) return true
        tags?.forEach{
            if(listTagsId.contains(it.tagId)){
                return true
            }
        }
        return false
    }

    fun isNoteEquals(otherPin: List<PinModel>?):Boolean{
        // Sizes are compared as nullable Ints, so null against null passes and returns true, while
        // null against an empty list fails; with equal sizes, each pinId here must appear among
        // otherPin's ids.
        if(otherPin?.size == pinNotes?.size){
            val pinIds = pinNotes?.map {
                it.pinId
            } ?: listOf()
            val otherPinIds = otherPin?.map {
                it.pinId
            } ?: listOf()
            pinIds.forEach{
                if(!otherPinIds.contains(it)){
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Same rule as isNoteEquals, applied to the tagId values of tags.
     */
    fun isTagEquals(otherTags: List<TagModel>?):Boolean{
        if(otherTags?.size == tags?.size){
            val tagIds = tags?.map {
                it.tagId
            } ?: listOf()
            val otherTagIds = otherTags?.map {
                it.tagId
            } ?: listOf()
            tagIds.forEach{
                if(!otherTagIds.contains(it)){
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        file.writeToParcel(parcel, flags)
        // The flag comes before the count so the reader can restore null apart from an empty list.
        if(tags == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(pinNotes == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(pinNotes!!.size)
            pinNotes!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator: Parcelable.Creator<AudioRecordWithTag>{
        override fun createFromParcel(parcel: Parcel): AudioRecordWithTag {
            val file = AudioRecordFile.CREATOR.createFromParcel(parcel)
            val tags = if(parcel.readInt() == 0) null
            else{
                val capicity = parcel.readInt()
                List(capicity){
                    TagModel.CREATOR.createFromParcel(parcel)
                }
            }
            val pinNotes = if (parcel.readInt() == 0) null
            else{
                val capicity = parcel.readInt()
                List(capicity){
                    PinModel.CREATOR.createFromParcel(parcel)
                }
            }
            return AudioRecordWithTag(
                file,
                tags, pinNotes)
        }

        override fun newArray(size: Int): Array<AudioRecordWithTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioRecordWithTag> = Creator()
    }
}
