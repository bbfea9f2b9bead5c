/*
 * Marks a record deleted: isDeleted defaults to 1, updatedAt to now.
 */
package com.elvemex.audiorecorder.record

import java.util.Date

data class AudioFileDeleteModel(
    val uId: Long?,
    var isDeleted: Int? = 1,
    var updatedAt: Date? = Date()
)
