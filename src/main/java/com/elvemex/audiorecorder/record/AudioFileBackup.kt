/*
 * Pairs a record uId with a nullable, mutable backup value.
 */
package com.elvemex.audiorecorder.record

data class AudioFileBackup(
    val uId: Long,
    var backup: Int?
)
