/*
 * Copies a file into the stream a content resolver opens for a URI, returning bytes copied, or
 * null if resolver or stream is null.
 */
package app.player.task

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.FileInputStream

class WriteRingtoneFileTask(
    val resolver: ContentResolver?,
    val uri: Uri,
    val file: File
) {

    fun execute(): Long? {
        return resolver?.openOutputStream(uri)
            ?.use { output ->
                FileInputStream(file)
                    .use { input ->
                        input.copyTo(output)
                    }
            }
    }
}
