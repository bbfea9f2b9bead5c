/*
 * Room entity keyed by uId holding a nullable pin position and an update timestamp.
 */
package com.elvemex.audiorecorder.record

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class AudioPinPositionModel (
    @PrimaryKey val uId: Long,
    var pinPosition: Long?,
    var updatedAt: Date? = Date(),
)
