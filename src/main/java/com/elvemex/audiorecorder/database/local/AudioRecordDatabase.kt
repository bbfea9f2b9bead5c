/*
 * Room database that gives access to the record, tag and pin DAOs; clearAllTables is overridden to
 * empty its four tables with plain DELETE statements.
 */
package com.elvemex.audiorecorder.database.local

import androidx.room.RoomDatabase
import app.audio.repository.local.AudioRecordDao
import app.audio.repository.local.PinDao
import app.audio.repository.local.TagDao

/**
 * The recordings database (schema version 3): records, tags, their links and pins.
 */
abstract class AudioRecordDatabase : RoomDatabase() {
    abstract fun audioRecordDao(): AudioRecordDao

    abstract fun tagDao(): TagDao

    abstract fun pinDao(): PinDao

    /**
     * Deletes the rows from pin, audio_file_tag, tags and audio_record in that order on the
     * writable database; the tables themselves stay.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        listOf("pin", "audio_file_tag", "tags", "audio_record").forEach { db.execSQL("DELETE FROM `$it`") }
    }
}
