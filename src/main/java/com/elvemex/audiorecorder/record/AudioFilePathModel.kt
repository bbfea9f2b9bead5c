/*
 * Carries a record's file path; updatedAt defaults to creation time.
 */
package com.elvemex.audiorecorder.record

import java.util.Date

data class AudioFilePathModel (
    val uId: Long,
    var filePath: String?,
    var updatedAt: Date? = Date()
)
