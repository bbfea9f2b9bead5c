/*
 * Carries a record's file path and size, timestamped at creation.
 */
package com.elvemex.audiorecorder.record

import java.util.Date

data class AudioFilePathAndSizeModel(
    val uId: Long,
    var filePath: String?,
    var fileSize: Long?,
    var updatedAt: Date? = Date()
)
