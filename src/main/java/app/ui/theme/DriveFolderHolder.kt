package app.ui.theme

import com.google.api.services.drive.Drive
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 *
 * Holds the Drive service, the folder MIME type and a single-thread [executor].
 *
 */
class DriveFolderHolder(
                        val driveService: Drive) {
    val folderMimeType = "application/vnd.google-apps.folder"
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    val executor: Executor = Executors.newSingleThreadExecutor()

}
