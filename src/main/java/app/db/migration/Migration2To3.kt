/*
 * Room migration from version 2 to 3 that adds audio_record's backup column, with existing rows
 * set to 0.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `audio_record` ADD COLUMN `backup` INTEGER DEFAULT 0")
    }
}
