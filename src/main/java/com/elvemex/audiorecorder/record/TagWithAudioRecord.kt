package com.elvemex.audiorecorder.record

/**
 * A tag with the number of recordings that carry it.
 */
data class TagWithAudioRecord(val tag: TagModel, val totalFile: Int)
