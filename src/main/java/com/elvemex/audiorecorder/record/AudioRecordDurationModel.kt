/*
 * Room entity keyed by uId holding a nullable duration; updatedAt defaults to construction time.
 */
package com.elvemex.audiorecorder.record

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class AudioRecordDurationModel(
    @PrimaryKey val uId: Long,
    var duration: Long?,
    var updatedAt: Date? = Date()
)
