/*
 * Backs the playlist screen: it sets a recording as the device ringtone, prepares shareable
 * copies, starts cloud backup and launches the other record tasks on viewModelScope. Setting a
 * ringtone goes through setAsRingtone, then copyToRingtoneFolder, then saveToMediaStore, then
 * applyRingtone. On Android 10 and later, non-mp3 files first pass through an MP3 converter, whose
 * callback calls setRingtoneTask. The account field links Google sign-in to backup:
 * startGoogleSignIn clears it, and startBackup needs it to be non-null.
 */
package com.elvemex.audiorecorder.player.viewmodel

import android.accounts.Account
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.edit.player.MediaPlayerController
import app.edit.player.RecordRegistry
import app.player.task.RingtoneConvertCallback
import app.audio.repository.AudioRepository
import app.splash.dialog.ConfirmDialog
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.attrs.showToast
import app.player.task.deleteFileTask
import app.player.task.loadDataTask
import app.player.task.renameFile
import app.player.task.saveTag
import app.player.task.setRingtoneTask
import app.player.task.shareFile as shareFileTask
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.service.CloudBackupService
import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Screen state is a PlayerState, built by createInitialState and managed through BaseViewModel.
 */
class PlaylistViewModel(val appRepository: AudioRepository,
                        val audioConnection: MediaPlayerController,
                        val audioEditorConnection: RecordRegistry,
                        val preferenceManager: AppPreferences) : BaseViewModel<PlaylistViewModel.PlayerState>() {


    val shareLoading = MutableLiveData<Boolean>()

    /**
     * True from Android 10 (API 29) on. It decides whether the DATA path column is written and
     * whether the audio bytes are streamed through the content resolver.
     */
    val requiresScopedStorage: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q


    /**
     * Copies into <external files>/Ringtones/<app name>/<same file name>, replacing any earlier
     * copy of that name. Only a NullPointerException is caught, so other I/O errors reach the
     * caller. The target File is returned even when the copy failed.
     */
    fun copyToRingtoneFolder(context: Context, inputFile: File): File {
        val ringtoneFolder = File(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), context.getString(R.string.app_name))

        // A plain file that sits on the folder path is deleted in this branch.
        if (ringtoneFolder.exists() && !ringtoneFolder.isDirectory) {
            ringtoneFolder.delete()
        } else if (!ringtoneFolder.exists()) {
            ringtoneFolder.mkdirs()
        }
        val newFile = File(ringtoneFolder, inputFile.name)
        if (newFile.exists()) {
            newFile.delete()
        }

        try {
            inputFile.inputStream().use { input ->
                newFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: NullPointerException) {
            timber.log.Timber.d("=======> null file stream")
        }
        return newFile
    }


    /**
     * Registers the file as an audio row flagged for ringtone and notification use, then applies
     * it as the default. Before Android 10 the row points at the file's path. From Android 10 on,
     * a new row is inserted and the bytes are written into it.
     */
    suspend fun saveToMediaStore(context: Context, file: File) {
        val resolver = context.contentResolver

        val values = ContentValues().apply {
            if (requiresScopedStorage.not()) {
                put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
            put(MediaStore.MediaColumns.TITLE, file.name)

            val extension = file.extension
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?.let { if (it.contains("video")) "audio/*" else it }

            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.Audio.Media.SIZE, file.length())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name))
            }

            // Marked for ringtone and notification use only, so it does not show up as music or as
            // an alarm sound.
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
            put(MediaStore.Audio.Media.IS_ALARM, false)
            put(MediaStore.Audio.Media.IS_MUSIC, false)
        }

        if (requiresScopedStorage.not()) {
            val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)

            // Delete any existing entries pointing to the same path.
            val where = "${MediaStore.Audio.Media.DATA}=?"
            // Deleting rows with the same DATA path first stops repeated calls from piling up
            // duplicate entries for one file.
            resolver.delete(uri!!, where, arrayOf(file.absolutePath))
            val resultUri = resolver.insert(uri, values)

            resultUri?.let {
                applyRingtone(context, it, file.name)
            }
        } else {
            // If the insert yields no URI, the method returns without setting any ringtone.
            val resultUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return
            // Writing the raw file
            try {
                // The copy runs on the IO dispatcher because the pre-Android-10 path of
                // setAsRingtone calls this method from viewModelScope's own dispatcher. A failed
                // write skips applyRingtone, because that call comes after the write inside the
                // same try.
                withContext(Dispatchers.IO) {
                    resolver.openOutputStream(resultUri)?.use { output ->
                        file.inputStream().use { input ->
                            input.copyTo(output)
                        }
                    }
                }
                applyRingtone(context, resultUri, file.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets the same URI as both the default notification sound and the default ringtone. Any
     * exception, for example a missing permission to write system settings, shows the failure
     * toast instead of the success message.
     */
    fun applyRingtone(context: Context, ringtoneUri: Uri, fileName: String) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri)
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri)
            context.getString(R.string.format_set_as_ring_tone, fileName).also {
                context.showToast(it)
            }
        } catch (e: Exception) {
            context.showToast(R.string.msg_failed_to_set_ringtone)
        }
    }

    fun setAsRingtone(context: Context, file: File) {
        viewModelScope.launch {
            if (requiresScopedStorage) {
                withContext(Dispatchers.IO) {
                    // The check is case-sensitive, so "MP3" goes to the converter.
                    if (file.extension == "mp3") {
                        copyToRingtoneFolder(context, file).also {
                            // saveToMediaStore runs as its own coroutine, so this IO block returns
                            // without waiting for the MediaStore write.
                            viewModelScope.launch {
                                saveToMediaStore(context, it)
                            }
                        }
                    } else {
                        // Every other format is converted to MP3. Conversion is asynchronous, and
                        // the callback's lambda passes its argument to setRingtoneTask together
                        // with this ViewModel.
                        val converter = AndroidAudioConverter()
                        converter.setFile(file)
                        converter.setFormat(cafe.adriel.androidaudioconverter.model.AudioFormat.MP3)
                        converter.setCallback(RingtoneConvertCallback({
                            viewModelScope.launch {
                                setRingtoneTask(it, context, this@PlaylistViewModel)
                            }
                        }, this@PlaylistViewModel, context, file))
                        converter.convert()
                    }
                }
            } else {
                // Only the copy runs on IO. saveToMediaStore then switches to IO itself for its
                // blocking parts.
                val newFile = withContext(Dispatchers.IO) {
                    copyToRingtoneFolder(context, file)
                }
                saveToMediaStore(context, newFile)
            }
        }
    }

    override fun createInitialState(): PlayerState {
        // Both lists start empty. The sort option starts at 4.
        return PlayerState(ArrayList(), ArrayList(), 4)
    }

    /**
     * Returns the record's path, or "" when it has none. On Android 11 and later, a record that is
     * not on internal storage is first copied into dataDir/share, and the copy's path is returned
     * instead.
     */
    fun getShareableFilePath(context: Context, file: AudioRecordFile): String {
        var uri = file.filePath ?: ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && file.isSavedOnInternalStorage(context).not()) {
            // Files outside internal storage are copied into the app's private "share" folder.
            val dir = File(context.dataDir, "share")
            if (dir.exists().not()) {
                dir.mkdirs()
            }
            val destFile = File(dir, file.fileName)
            // The copy is reused when it has the source's length and is not older than the source,
            // so an edited record is copied again.
            val originalSize = File(file.filePath ?: "").length()

            // Example: a source of 2048 bytes modified at t=100 and a copy of 2048 bytes at t=120
            // reuses the copy. If the source grows to 3000 bytes, it is copied again.
            if (destFile.isFile && destFile.exists()
                    // Size check in order to not invalidate the file avoiding re-copying.
                    && destFile.length() == originalSize && destFile.lastModified() >= File(file.filePath ?: "").lastModified()) {
                uri = destFile.absolutePath
            } else {
                // Delete any file with exact path name and copy to above path with latest file contents.
                if (destFile.exists()) {
                    destFile.delete()
                }
                try {
                    // As in copyToRingtoneFolder, only a NullPointerException is caught, and the
                    // copy's path is returned whether or not the copy succeeded.
                    File(file.filePath ?: "").inputStream().use { input ->
                        destFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: NullPointerException) {
                    timber.log.Timber.d("=======> null file stream")
                }
                uri = destFile.absolutePath
            }
        }
        return uri
    }

    /**
     * Precondition: account must already be set, or the !! throws before the service starts. The
     * dialog is informational and cancellable. It opens as soon as the service is started and is
     * not tied to when the upload finishes.
     */
    fun startBackup(activity: FragmentActivity, listFile: List<AudioRecordFile>) {
        val intent = Intent(activity, CloudBackupService::class.java)
        intent.action = "com.elvemex.audiorecorder.back_up"
        intent.putParcelableArrayListExtra("file", ArrayList(listFile))
        intent.putExtra("account", account!!)
        activity.startService(intent)
        val dialog = ConfirmDialog(activity,
                activity.getString(R.string.txt_uploading),
                activity.getString(R.string.msg_file_is_uploading),
                null, null, null, false, false, false, null, null, null)
        dialog.setCancelable(true)
        dialog.show()
    }


    /**
     * Cleared by startGoogleSignIn, and read with !! by startBackup.
     */
    var account: Account? = null

    /**
     * Follows the records not deleted, or the deleted ones in trash mode, into the state.
     */
    fun loadData(trashMode: Boolean) {
        // The flow is chosen before launching, so each call starts a new collection for the
        // requested mode.
        val source = if (trashMode) appRepository.observeDeletedRecords() else appRepository.observeRecords()
        viewModelScope.launch { loadDataTask(source, trashMode, this@PlaylistViewModel) }
    }

    /**
     * Each of these wrappers launches its task in viewModelScope and returns at once. The work is
     * cancelled if the ViewModel is cleared.
     */
    fun rename(context: Context, fullFileName: String, newFile: File, oldFile: File, recordId: Long) {
        viewModelScope.launch { renameFile(context, fullFileName, newFile, oldFile, recordId) }
    }

    fun saveTags(recordId: Long, tags: List<TagModel>) {
        viewModelScope.launch { saveTag(recordId, tags) }
    }

    fun shareFile(activity: FragmentActivity, file: AudioRecordFile) {
        viewModelScope.launch { shareFileTask(activity, file) }
    }

    fun deleteFile(context: Context, file: AudioRecordFile) {
        viewModelScope.launch { deleteFileTask(context, file) }
    }

    /**
     * Clears both the in-memory account and the stored preference before sign-in, so no earlier
     * account stays in use while it runs. The result arrives through the caller's launcher
     * callback.
     */
    fun startGoogleSignIn(fragment: Fragment, pendingAuthIntentLauncher: ActivityResultLauncher<Intent>) {
        account = null
        preferenceManager.googleAccount = null
        // Configure sign-in to request the user's e-mail and access to Google Drive.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                // Request to backup media files in Google Drive
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
                .build()
        // Build a GoogleSignInClient with the options specified by gso.
        val googleSingInClient = GoogleSignIn.getClient(fragment.requireContext(), gso)
        pendingAuthIntentLauncher.launch(googleSingInClient.signInIntent)
    }


    /**
     * The fields are mutable vars holding mutable lists, so they can be changed in place without
     * creating a new state.
     */
    data class PlayerState(
            var listRecord: ArrayList<AudioRecordWithTag>,
            var selectedTags: ArrayList<TagModel>,
            var sortOption: Int)
}
