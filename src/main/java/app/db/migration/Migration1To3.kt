/*
 * Room migration that takes a version 1 database straight to version 3. It creates the pin table,
 * whose rows are deleted with the audio_record row their pinFileId references. It then adds the
 * same backup column that the 2-to-3 step adds.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To3 : Migration(1, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " +
                "`pin` " +
                "(" +
                "`pinId`" +
                " INTEGER NOT NULL PRIMARY KEY, " +
                "`name`" +
                " TEXT, " +
                "`position`" +
                " INTEGER, " +
                "`pinFileId` INTEGER, " +
                " " +
                "FOREIGN KEY (`pinFileId`) REFERENCES `audio_record`(`fileId`) ON DELETE CASCADE" +
                ")"
        )
        // Existing rows get 0 for backup.
        database.execSQL("ALTER TABLE `audio_record` ADD COLUMN `backup` INTEGER DEFAULT 0")
    }
}
