/*
 * Room converters between Date and epoch milliseconds; null on either side maps to 0, the epoch.
 */
package app.ui.theme

import androidx.room.TypeConverter
import java.util.Date

class DateConverter : Any() {
    @TypeConverter
    fun toDate(l: Long?): Date {
        return Date(l ?: 0)
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long {
        return date?.time ?: 0
    }

}
