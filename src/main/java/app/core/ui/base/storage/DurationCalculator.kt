package app.core.ui.base.storage

import android.content.Context
import android.os.StatFs
import app.ui.attrs.AppUtils

/**
 * Free room for recordings: the bytes still available on the storage that holds the recordings
 * folder of the given type (1 device, 2 SD card). Callers turn it into a duration with their
 * bytes-per-second rate.
 */
object DurationCalculator {

    @JvmStatic
    fun availableBytes(context: Context, folderType: Int): Long {
        val folder = AppUtils.getFolderByType(context, folderType)
        // StatFs reads the file system holding the folder. availableBytes excludes blocks reserved
        // from apps, and it can change between calls.
        return StatFs(folder.absolutePath).availableBytes
    }
}
