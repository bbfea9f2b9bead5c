package app.ui.theme

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.services.drive.Drive
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 *
 * Holds the Drive service, the folder MIME type and a single-thread [executor].
 *
 */
class DriveFolderHolder(
                        @JvmField val driveService: Drive) {
    @JvmField val folderMimeType = "application/vnd.google-apps.folder"
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    @JvmField val executor: Executor = Executors.newSingleThreadExecutor()

    /** Creates a folder at the Drive root; the task gives its id. */
    fun createFolder(folderName: String): Task<String> = Tasks.call(executor, CreateFolderCallable(folderName, this))

    /** Looks the folder up; the task fails when it is gone. */
    fun checkFolder(folderId: String): Task<Boolean> = Tasks.call(executor, CheckFolderCallable(this, folderId))

    /** Creates an empty file in the folder; the task gives its id. */
    fun createFile(fileName: String, folderId: String): Task<String> =
        Tasks.call(executor, CreateFileCallable(folderId, fileName, this))
}
