/*
 * Runs a queue of audio format conversions as a sticky foreground service. Start, stop and
 * stop-list intents add or remove AudioRecordConvertModel entries in a list taken from
 * RecordRegistry, whose start field marks the file currently converting. startConvert copies the
 * source into a temp file off the main thread, hands that copy to AndroidAudioConverter and posts
 * notification 777. ConvertCallback then passes a result to the completion handler or drains the
 * queue, and it ignores results for files removed in the meantime. When the queue empties,
 * stopConversion resets start to -1 and clears the foreground notification.
 */
package com.elvemex.audiorecorder.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioRecordFile
import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import cafe.adriel.androidaudioconverter.callback.IConvertCallback
import cafe.adriel.androidaudioconverter.model.AudioFormat
import app.audio.repository.AudioRepository
import app.model.AudioRecordConvertModel
import app.notification.NotificationHelper
import app.audio.task.ConvertAudioServiceBase
import app.audio.task.handleConvertCompletion as ConvertCompletionHandler
import app.audio.task.ConvertTaskMatcher
import app.audio.task.ConvertedItemMatcher
import app.audio.task.FileIdFilter
import app.edit.player.MediaPlayerController
import app.edit.player.RecordRegistry
import app.ui.attrs.showToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ConvertAudioService : ConvertAudioServiceBase(), CoroutineScope {
    lateinit var audioConvertConnection: RecordRegistry

    companion object {
        /**
         * Its value 0 is the size of the empty fallback array in the stop-list branch.
         */
        const val UNUSED_FLAG = 0
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other jobs. With
     * Dispatchers.Main, the code after the IO copy, converter setup included, runs on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    /**
     * The lazy delegate reads the registry's list once, on first use. audioConvertConnection must
     * therefore be assigned before any queue access, and a later replacement of the registry's
     * recordings property is not seen here.
     */
    val queue: ArrayList<AudioRecordConvertModel> by lazy { audioConvertConnection.recordings }
    lateinit var appRepository: AudioRepository
    lateinit var mediaConnection: MediaPlayerController

    /**
     * After the matcher's entries are removed, the service either leaves the foreground or starts
     * the last remaining entry. Once the first item is running, the queue is therefore worked from
     * its end.
     */
    fun drainQueue() {
        queue.removeAll(ConvertedItemMatcher(this))
        if (queue.isEmpty()) {
            stopConversion()
        } else {
            startConvert(queue.last())
        }
    }

    // True when no queued item refers to the given file id.
    private fun isNotQueued(fileId: Long): Boolean =
        queue.firstOrNull { it.file.fileId == fileId } == null

    fun startConvert(converterModel: AudioRecordConvertModel) {
            val fileToConvert: AudioRecordFile = converterModel.file
            // Stop actions compare their ids against this marker to decide whether the entry they
            // remove is the one in progress.
            audioConvertConnection.start = fileToConvert.fileId
            val source = File(fileToConvert.filePath.orEmpty())
            // valueOf needs an exact enum constant name. An unrecognized string, including the
            // empty one that an absent format extra produces, throws IllegalArgumentException
            // here, before anything is launched.
            val destinationFormat: AudioFormat = AudioFormat.valueOf(converterModel.format)
            // The temp file keeps the source extension (for example .wav). If getExternalFilesDir
            // returns null, createTempFile falls back to the default temp directory.
            val tmpFile: File = File.createTempFile(
                "tempFile",
                ".${fileToConvert.extension}",
                applicationContext.getExternalFilesDir("")
            )
            // launch returns at once, so the notification below is posted before the copy and the
            // conversion run.
            launch {
                // Copy the source into the temp file that gets converted.
                withContext(Dispatchers.IO) {
                    try {
                        FileInputStream(source).use { input ->
                            FileOutputStream(tmpFile).use { output ->
                                input.copyTo(output)
                            }
                        }
                    } catch (ex: java.io.FileNotFoundException) {
                        // A source file that is gone is absorbed here. The converter still starts
                        // with whatever the temp file holds, fails, and the queue goes on.
                        timber.log.Timber.d("=======> null file stream")
                    }
                }
                val converter: AndroidAudioConverter = AndroidAudioConverter()
                converter.setFile(tmpFile)
                converter.setFormat(destinationFormat)
                converter.setCallback(ConvertCallback(
                    this@ConvertAudioService, fileToConvert, source, tmpFile, destinationFormat, converterModel))
                converter.convert()
            }
            val title: String = getString(R.string.txt_converting)
            // This is the id that stopConversion cancels, and the notify call below reuses it, so
            // one notification entry is shown and later removed.
            startForeground(777, NotificationHelper.createEditorBuilder(applicationContext, fileToConvert.fileName, title).build())
            val notification: Notification = NotificationHelper.createEditorBuilder(applicationContext, fileToConvert.fileName, title).build()
            val notificationManager: NotificationManager = NotificationHelper.getNotificationManager(applicationContext)
            notificationManager.notify(777, notification)
    }

    fun stopConversion() {
        // -1 means that no file is active.
        audioConvertConnection.start = -1
        onStopped()
        // stopForeground(true) removes the foreground notification, and the explicit cancel clears
        // the entry posted through notify.
        stopForeground(true)
        val notificationManager: NotificationManager
            = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(777)
    }

    override fun onBind(p0: Intent?): IBinder {
        return LocalBinder(this)
    }

    fun onStopped() {}

    /**
     * START_STICKY lets the system recreate the service after killing it. The intent is then null
     * and matches no branch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.elvemex.audiorecorderstart_convert" -> {
                val file: AudioRecordFile? = intent.getParcelableExtra<AudioRecordFile>("file")
                val fileType: String = intent.getStringExtra("format").orEmpty()
                // A file the registry already reports is not added again. Only an add that makes
                // the queue size 1 starts work, and later entries wait for drainQueue or a stop
                // action.
                if (file !== null && !audioConvertConnection.containsFile(file.fileId)) {
                    val model: AudioRecordConvertModel = AudioRecordConvertModel(file, fileType)
                        queue.add(model)
                    if (queue.size == 1) {
                        startConvert(model)
                    }
                }
            }
            "com.elvemex.audiorecorderstop_convert" -> {
                val fileId: Long = intent.getLongExtra("file_id", -1)
                    val index: Int = queue.indexOfFirst(ConvertTaskMatcher(fileId))
                // If the removed entry was the active one, the next conversion starts at once. The
                // old conversion still finishes, but its ConvertCallback finds the id no longer
                // queued and drops the result.
                if (index >= 0 && index < queue.size) {
                        queue.removeAt(index)
                    if (queue.isEmpty()) {
                        stopConversion()
                    } else if (audioConvertConnection.start == fileId) {
                            startConvert(queue.last())
                    }
                }
            }
            "com.elvemex.audiorecorderstop_convert_list" -> {
                    // With a missing extra the array is empty, so ids.contains is false and the
                    // restart branch below cannot be taken.
                    val ids: LongArray = intent.getLongArrayExtra("file_id") ?: LongArray(UNUSED_FLAG)
                    queue.removeAll(FileIdFilter(ids))
                if (queue.isEmpty()) {
                    stopConversion()
                } else if (ids.contains(audioConvertConnection.start)) {
                        startConvert(queue.last())
                }
            }
        }
        return START_STICKY
    }

    class LocalBinder(service: ConvertAudioService) : Binder()

    class ConvertCallback(
        private val service: ConvertAudioService,
        private val audioFile: AudioRecordFile,
        private val sourceFile: File,
        private val tempFile: File,
        private val format: AudioFormat,
        private val model: AudioRecordConvertModel
    ) : IConvertCallback {
        override fun onSuccess(convertedFile: File) {
            // The result is used only while the file id is still queued. An entry removed by a
            // stop action makes this callback do nothing.
            if (!service.isNotQueued(audioFile.fileId)) {
                service.onStopped()
                // The target sits beside the source under the new extension: song.wav converted to
                // MP3 gives song.mp3 in the same folder.
                val targetFile = File(
                    sourceFile.parent,
                    sourceFile.nameWithoutExtension + "." + format.format
                )
                service.launch { ConvertCompletionHandler(service, audioFile.fileId, targetFile, sourceFile, format, convertedFile, tempFile) }
            }
        }

        override fun onFailure(error: Exception) {
            timber.log.Timber.d("======> fail to convert audio format")
            error.printStackTrace()
            // A failure advances the queue only for a file that is still queued, and the toast
            // below is shown either way.
            if (!service.isNotQueued(audioFile.fileId)) {
                service.drainQueue()
            }
            val title: String = service.getString(
                R.string.format_fail_to_convert, audioFile.fileName, model.format
            )
            service.applicationContext.showToast(title)
        }
    }
}
