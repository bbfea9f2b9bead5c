/*
 * Runs Drive backups of recordings as a started, sticky service. onStartCommand handles three
 * intent actions: back_up queues files in pendingItems and starts the first one if nothing was
 * queued, cancel_back_up drops the active file and moves on, and stop_back_up clears the queue and
 * shuts down. startUpload records the active file's id in audioEditorConnection.end, shows a
 * foreground notification and builds a Drive client for the chosen account. It then either creates
 * the app folder or checks a stored folder id, handing off to listener classes that receive this
 * service.
 */
package com.elvemex.audiorecorder.service

import android.accounts.Account
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.ui.theme.DriveFolderHolder
import app.prefs.AppPreferences
import app.model.AudioEditModel
import app.notification.NotificationHelper
import app.audio.repository.AudioRepository
import app.audio.task.CloudBackupServiceBase
import app.audio.task.CreateAppFolderFailureListener
import app.audio.task.CreateAppFolderSuccessListener
import app.audio.task.CreateFileFailureListener
import app.audio.task.CreateFileSuccessListener
import app.audio.task.FileUploadStartListener
import app.audio.task.QueryFailureListener
import app.edit.player.RecordRegistry
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioRecordFile
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CloudBackupService : CloudBackupServiceBase(), CoroutineScope {
    /**
     * The binder keeps no reference to the service, because its constructor parameter is not a
     * property.
     */
    override fun onBind(intent: Intent?): IBinder {
        return ServiceBinder(this)
    }

    /**
     * Coroutines launched on this scope run on the main thread under a single Job.
     */
    override val coroutineContext: CoroutineContext =
        Job() + Dispatchers.Main

    class ServiceBinder(service: CloudBackupService) : Binder()

    @Inject
    lateinit var audioEditorConnection: RecordRegistry
    /**
     * This field is not injected and is set only by startUpload, so uploadFile and uploadToFolder
     * must run after it.
     */
    lateinit var mDriveServiceHelper: DriveFolderHolder
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var appRepository: AudioRepository
    /**
     * Taken from the latest back_up intent and used for both the credential and the folder lookup.
     */
    var account: Account? = null
    /**
     * Read from extraFiles on first access and then kept, so later changes to what extraFiles
     * returns are not seen here.
     */
    val pendingItems: ArrayList<AudioEditModel> by lazy {
        audioEditorConnection.extraFiles
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, matches no branch.
        when(intent?.action){
            "com.elvemex.audiorecorder.cancel_back_up" -> cancelUpload(audioEditorConnection.end)
            "com.elvemex.audiorecorder.back_up" -> {
                val fileItems = intent.getParcelableArrayListExtra<AudioRecordFile>("file")
                account = intent.getParcelableExtra("account")
                // An absent or empty list leaves the queue unchanged, although account has already
                // been overwritten.
                if (!fileItems.isNullOrEmpty()) {
                    val list = fileItems.map {
                        AudioEditModel("com.elvemex.audiorecorder.back_up", it, "", false, arrayListOf(), 0L, 0L, arrayListOf())
                    }
                    pendingItems.addAll(list)
                    // Equal sizes mean the queue was empty before this batch. For example, 2
                    // queued plus 3 new gives 5, not 3, so the new files wait behind the current
                    // upload.
                    if (pendingItems.size == list.size) {
                        startUpload(list)
                    }
                }
            }
            "com.elvemex.audiorecorder.stop_back_up" -> {
                audioEditorConnection.extraFiles.clear()
                stopBackup()
            }
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY
    }

    /**
     * The search uses end, the file being uploaded, and not fileId; fileId only decides whether
     * the next item starts. When called from onStartCommand, fileId is end itself, so the next
     * item always starts.
     */
    fun cancelUpload(fileId: Long) {
        val position = pendingItems.indexOfFirst { it.file.fileId == audioEditorConnection.end }
        // When there is no match, indexOfFirst returns -1, and the call does nothing.
        if (position in 0 until pendingItems.size) {
            pendingItems.removeAt(position)
            when {
                pendingItems.isEmpty() -> stopBackup()
                audioEditorConnection.end == fileId -> {
                    startUpload(listOf(pendingItems.first()))
                }
            }
        }
    }

    fun stopBackup() {
        audioEditorConnection.end = -1
        stopForeground(true)
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification 777 is cancelled here; the id-800 notification from startUpload is removed
        // by stopForeground(true).
        notificationManager.cancel(777)
        stopSelf()
    }

    fun uploadToFolder(folderId: String, file: AudioRecordFile) {
        val fileName = file.fileName
        mDriveServiceHelper.createFile(fileName, folderId)
            .addOnSuccessListener(CreateFileSuccessListener(this, fileName, file))
            .addOnFailureListener(CreateFileFailureListener(this, fileName))
    }

    fun uploadFile(file: AudioRecordFile) {
        // Used when no folder id is stored for the account; the listeners receive the file to
        // upload next.
        mDriveServiceHelper.createFolder("unlimited-record-cloud")
            .addOnSuccessListener(CreateAppFolderSuccessListener(this, file))
            .addOnFailureListener(CreateAppFolderFailureListener(this, file))
    }

    fun startUpload(dataFile: List<AudioEditModel>) {
        // Only the first item is uploaded. Both callers pass a non-empty list, so first() does not
        // throw.
        val file = dataFile.first()
        // cancelUpload looks for this id to find the active item.
        audioEditorConnection.end = file.file.fileId
        val recordFile = file.file
        val title = getString(R.string.txt_uploading)
        startForeground(
            800,
            NotificationHelper.createEditorBuilder(
                applicationContext,
                recordFile.fileName,
                title
            ).build()
        )
        // A second builder posts the same title and file name under id 800 through the
        // notification manager.
        val builderCopy =
            NotificationHelper.createEditorBuilder(applicationContext, recordFile.fileName, title)
        val notification = builderCopy.build()
        NotificationHelper.getNotificationManager(applicationContext)
            .notify(800, notification)

        // The drive.file scope limits access to files this app creates or opens.
        val credential = GoogleAccountCredential.usingOAuth2(
            this,
            Collections.singleton("https://www.googleapis.com/auth/drive.file")
        )
        credential.setSelectedAccount(account)
        val httpTransport = com.google.api.client.http.javanet.NetHttpTransport()
        val jsonFactory = com.google.api.client.json.gson.GsonFactory()
        val driveBuilder = Drive.Builder(httpTransport, jsonFactory, credential)
        driveBuilder.setApplicationName(getString(R.string.app_name))
        // The Drive server's address is a setting; without it the client goes to Google's.
        driveBuilder.setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
        val googleDriveService = driveBuilder.build()
        mDriveServiceHelper = DriveFolderHolder(googleDriveService)
        val ids = preferences.folderNameMap
        // A missing account or missing map entry yields a blank id.
        val folderId = ids[account?.name ?: ""] ?: ""
        when {
            // A blank id means the app folder is created first; otherwise checkFolder queries the
            // stored folder, and FileUploadStartListener continues on success while
            // QueryFailureListener handles failure.
            folderId.isBlank() -> uploadFile(file.file)
            else -> mDriveServiceHelper.checkFolder(folderId)
                .addOnSuccessListener(FileUploadStartListener(this, folderId, recordFile))
                .addOnFailureListener(QueryFailureListener(this, recordFile))
        }
    }
}
