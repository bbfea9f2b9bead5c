package com.elvemex.audiorecorder.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AudioEffect
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.IBinder
import app.audio.repository.AudioRepository
import app.audio.task.RecordingServiceBase
import app.audio.task.RecordingTimerTask
import app.audio.task.addRecordCoroutine
import app.audio.task.amplitudeFlowCollector
import app.audio.task.deleteAudioCoroutine
import app.audio.task.writeRecordingData
import app.core.ui.base.storage.DurationCalculator
import app.edit.player.RecorderController
import app.media.encode.AudioRecorder
import app.notification.NotificationHelper
import app.prefs.AppPreferences
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import java.io.File
import java.util.Timer
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Start and update post under this one id, so an update replaces the shown notification instead of
 * adding one.
 */
private const val RECORDING_NOTIFY_ID = 999

/**
 * Foreground service that records the microphone into a temporary file: MP3 (through the LAME
 * encoder) and WAV from AudioRecord, the other formats through MediaRecorder. Its intent actions
 * start, pause or resume, stop, save (name, tags and bookmarks, into the recordings folder and the
 * database) and delete a recording; RecorderController carries its state to the screens.
 */
class RecordingService : RecordingServiceBase(), CoroutineScope {

    @Inject
    lateinit var appRepository: AudioRepository

    @Inject
    lateinit var preference: AppPreferences

    @Inject
    lateinit var audioRecordConnection: RecorderController

    /**
     * With SupervisorJob, one failing save or delete does not cancel the other launched jobs. Main
     * keeps the recorder fields on one thread, and cancel() in onDestroy ends them all.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    var audioRecord: AudioRecord? = null
    var mediaRecorder: MediaRecorder? = null
    var tempFile: File? = null

    // AudioRecord's buffer, in samples read per call.
    var bufferSize = 0

    // Recording time the free storage allows, in ms; 0 when unknown.
    var maxDuration = 0L

    // Level of the latest PCM buffer, shown as the waveform's amplitude on the AudioRecord path.
    var amplitude = 0

    // The MP3 or WAV encoder of the running AudioRecord recording, until its file is complete and
    // saved.
    var encoder: AudioRecorder? = null

    private var timer: Timer? = null
    private val audioEffects = arrayListOf<AudioEffect>()

    companion object {
        /**
         * Stops the recording; temporary (the app or the device is closing) also saves it at once
         * under a default name, which the recorder screen reports on its next start.
         */
        @JvmStatic
        fun createStopIntent(context: Context, temporary: Boolean): Intent =
            Intent(context, RecordingService::class.java).apply {
                // Must match the stop action that onStartCommand compares against.
                action = "com.elvemex.audiorecorder.action_stop"
                putExtra("temporary", temporary)
            }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.elvemex.audiorecorder.action_start" -> startRecording(
                intent.getBooleanExtra("echo_removal", false),
                intent.getBooleanExtra("noise_reduction", false)
            )

            "com.elvemex.audiorecorder.action_pause_resume" -> togglePause()

            "com.elvemex.audiorecorder.action_stop" -> {
                // Copied now, because the save runs later, once the encoder is done, and
                // saveRecording resets the connection.
                val pins = ArrayList(audioRecordConnection.pins)
                val beforeShutDown = intent.getBooleanExtra("temporary", false)
                // Read before stopRecording, which clears both recorders. A stop that ended no
                // recording saves nothing.
                val recording = audioRecord != null || mediaRecorder != null
                stopRecording()
                if (recording && (beforeShutDown || intent.getBooleanExtra("save_immediately", false))) {
                    whenEncoded { saveRecordingFile(pins, beforeShutDown) }
                }
            }

            "com.elvemex.audiorecorder.action_save" -> {
                // A save request without a name is dropped.
                val fileName = intent.getStringExtra("file_name") ?: return START_NOT_STICKY
                val tags = intent.getParcelableArrayListExtra<TagModel>("tags") ?: arrayListOf()
                val notes = intent.getParcelableArrayListExtra<PinModel>("notes") ?: arrayListOf()
                whenEncoded { saveRecording(fileName, tags, notes) }
            }

            "com.elvemex.audiorecorder.action_delete" -> {
                // The file is about to be deleted, so the encoder is stopped and dropped without
                // waiting for it to complete.
                stopRecording()
                encoder?.stop()
                encoder = null
                launch {
                    deleteAudioCoroutine(this@RecordingService)
                    stopIfIdle()
                }
            }
        }
        // Not restarted after the process is killed; an unfinished recording is not resumed.
        return START_NOT_STICKY
    }

    /**
     * Capture stops first, then the encoder, then pending coroutines are cancelled before the
     * service goes.
     */
    override fun onDestroy() {
        stopRecording()
        encoder?.stop()
        cancel()
        super.onDestroy()
    }

    private fun startRecording(echoRemoval: Boolean, noiseReduction: Boolean) {
        // A start while a recorder exists is ignored, so two captures never share the microphone.
        if (audioRecord != null || mediaRecorder != null) return
        val extension = preference.fileExtension ?: AppPreferences.defaultFormat
        val file = File(cacheDir, "record_${System.currentTimeMillis()}.$extension")
        tempFile = file
        // The service goes foreground before the microphone is opened.
        startForegroundNotification(buildNotification(true))

        // The same bytes-per-second rates the recorder screen uses for its estimate.
        val bytesPerSecond = if (extension in arrayOf("m4a", "mp3", "aac", "3gp")) 3413L else 30720L
        // Example: 1,000,000 free bytes at 3413 bytes per second gives 1,000,000 × 1000 / 3413 =
        // 292,997 ms, about 293 s.
        maxDuration = DurationCalculator.availableBytes(this, preference.folderType ?: 1) * 1000 / bytesPerSecond

        audioRecordConnection.reset()
        // Elapsed time while running is now minus pauseStart, so this starts it at zero.
        audioRecordConnection.pauseStart = System.currentTimeMillis()
        // AMR-NB takes 8000 Hz only; the others, MP3 included, follow the audio quality.
        val sampleRate = when (extension) {
            "3gp" -> 8000
            else -> intArrayOf(16000, 22050, 44100, 48000).getOrElse((preference.audioQuality ?: 2) - 1) { 44100 }
        }
        // Quality 1 to 4 picks 16000, 22050, 44100 or 48000 Hz; unset means 2 (22050), and
        // anything else gives 44100. Only MP3 and WAV take the AudioRecord path.
        if (extension == "mp3" || extension == "wav") {
            startAudioRecord(file, sampleRate, echoRemoval, noiseReduction)
        } else {
            startMediaRecorder(file, extension, sampleRate, echoRemoval || noiseReduction)
        }
        // Set only after the recorder has started, so togglePause sees a running recording.
        audioRecordConnection.recording = true
        startTimer()
    }

    /**
     * MP3 and WAV: PCM from AudioRecord (boosted by the volume option) goes to the encoder (LAME, or
     * the WAV writer) and to the level calculation until the recording stops.
     */
    private fun startAudioRecord(file: File, sampleRate: Int, echoRemoval: Boolean, noiseReduction: Boolean) {
        bufferSize = AudioRecord.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // Twice the minimum buffer leaves headroom between reads.
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2
        )
        // Effects attach to this record's session. When create returns null, no effect is added
        // and recording goes on without it.
        if (echoRemoval && AcousticEchoCanceler.isAvailable()) {
            AcousticEchoCanceler.create(record.audioSessionId)?.let { audioEffects.add(it) }
        }
        if (noiseReduction && NoiseSuppressor.isAvailable()) {
            NoiseSuppressor.create(record.audioSessionId)?.let { audioEffects.add(it) }
        }
        // Each effect added here is released and removed in stopRecording.
        audioEffects.forEach { it.enabled = true }

        val recorder = AudioRecorder(file, sampleRate, preference.bitRate ?: 32, this)
        // Both fields are set before capture starts, so stopRecording and whenEncoded can find
        // them.
        encoder = recorder
        audioRecord = record
        record.startRecording()
        recorder.start()
        // Collection runs on Main while the flow reads on IO through flowOn.
        launch {
            writeRecordingData(
                flow<AudioRecorder.AudioBuffer> { amplitudeFlowCollector(this, bufferSize, this@RecordingService) }
                    .flowOn(Dispatchers.IO),
                this@RecordingService
            )
            // Reading ended with the recording: the encoder writes what is queued and ends the file.
            recorder.stop()
        }
    }

    /**
     * AAC, M4A and 3GP go through MediaRecorder; the voice communication source brings the
     * platform's echo cancelling and noise suppression when either option is on.
     */
    private fun startMediaRecorder(file: File, extension: String, sampleRate: Int, voiceProcessing: Boolean) {
        val recorder = MediaRecorder()
        // MediaRecorder needs this order: source, then output format, then encoder and the other
        // settings, then prepare and start.
        recorder.setAudioSource(
            if (voiceProcessing) MediaRecorder.AudioSource.VOICE_COMMUNICATION
            else MediaRecorder.AudioSource.MIC
        )
        when (extension) {
            "aac" -> {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }
            "m4a" -> {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }
            "3gp" -> {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            }
            else -> {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT)
            }
        }
        recorder.setAudioSamplingRate(sampleRate)
        // The preference is in kbps: 32 becomes 32000 bit/s.
        recorder.setAudioEncodingBitRate((preference.bitRate ?: 32) * 1000)
        recorder.setOutputFile(file.absolutePath)
        recorder.prepare()
        recorder.start()
        // Stored only once start has succeeded.
        mediaRecorder = recorder
    }

    private fun startTimer() {
        timer?.cancel()
        // Ticks at once and then every 100 ms. The old timer is cancelled first, so only one runs.
        timer = Timer().apply { schedule(RecordingTimerTask(this@RecordingService), 0L, 100L) }
    }

    /**
     * Pauses a running recording (the screens show it paused) or resumes a paused one (the screens
     * show it running), where the elapsed time goes on from where it stopped.
     */
    private fun togglePause() {
        val connection = audioRecordConnection
        // With no recorder there is nothing to pause or resume.
        if (audioRecord == null && mediaRecorder == null) return
        if (connection.recording) {
            connection.recording = false
            // While paused, startTime holds the elapsed ms. Example: pauseStart 10,000 and a pause
            // at 25,000 give 15,000.
            connection.startTime = System.currentTimeMillis() - connection.pauseStart
            timer?.cancel()
            timer = null
            // AudioRecord has no pause; stop ends reads and startRecording restarts the same
            // object.
            audioRecord?.stop()
            mediaRecorder?.pause()
            updateNotification(false)
            connection.listeners.forEach { it.stop() }
        } else {
            // Moves pauseStart back by the elapsed time. Example: resuming at 40,000 with 15,000
            // elapsed gives 25,000, so the count goes on from 15,000.
            connection.pauseStart = System.currentTimeMillis() - connection.startTime
            audioRecord?.startRecording()
            mediaRecorder?.resume()
            connection.recording = true
            updateNotification(true)
            startTimer()
            connection.listeners.forEach { it.start() }
        }
    }

    /**
     * Ends the capture; the temporary file stays for saving or deleting. On the AudioRecord path
     * the encoder finishes the file afterwards.
     */
    fun stopRecording() {
        timer?.cancel()
        timer = null
        val connection = audioRecordConnection
        if (connection.recording) {
            // Same elapsed update as a pause. When already paused, startTime already holds it.
            connection.startTime = System.currentTimeMillis() - connection.pauseStart
            connection.recording = false
        }
        audioRecord?.let {
            // The field is cleared before stopping, so a second call finds nothing to release.
            audioRecord = null
            it.stop()
            it.release()
        }
        mediaRecorder?.let {
            mediaRecorder = null
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // Stopping right after the start leaves no valid file; it is deleted or saved empty.
            }
            it.release()
        }
        // Cleared so the next recording starts with no effects.
        audioEffects.forEach { it.release() }
        audioEffects.clear()
        // Also removes the notification.
        stopForegroundNotification()
    }

    /**
     * Runs block once the encoder, if one is still writing, has completed the file.
     */
    private fun whenEncoded(block: () -> Unit) {
        // Setting stopListener replaces any block that was still waiting; only the last one runs.
        val recorder = encoder
        if (recorder == null) {
            block()
        } else {
            recorder.stopListener = object : AudioRecorder.AudioCallback {
                override fun onFileComplete() {
                    // Cleared before block, so later calls run at once.
                    encoder = null
                    block()
                }
            }
        }
    }

    /**
     * Saves the stopped recording without asking: under the first free default name (prefix and
     * the next number), with its bookmarks and no tags. beforeShutDown keeps the name for the
     * recorder screen to report.
     */
    fun saveRecordingFile(pins: ArrayList<PinModel>, beforeShutDown: Boolean = false) {
        // Copied so later changes to the caller's list do not reach the save.
        val pinsToSave = ArrayList(pins)
        launch {
            val extension = tempFile?.extension ?: return@launch
            val folder = AppUtils.getFolderByType(this@RecordingService, preference.folderType ?: 1)
            val prefix = preference.filePrefix ?: "Record"
            // Example: with 4 records the first try is Record-5, then Record-6 if that file
            // exists, and so on.
            var number = withContext(Dispatchers.IO) { appRepository.getRecordCount() } + 1
            while (File(folder, "$prefix-$number.$extension").exists()) number++
            val fileName = "$prefix-$number"
            if (beforeShutDown) {
                preference.fileNameSavedBeforeShutDown = fileName
            }
            saveRecording(fileName, emptyList(), pinsToSave)
        }
    }

    /**
     * Moves the temporary file into the recordings folder as fileName and writes its rows (file,
     * tags, bookmarks); the screens then show the saved recording.
     */
    private fun saveRecording(fileName: String, tags: List<TagModel>, pins: ArrayList<PinModel>) {
        val source = tempFile ?: return
        // After a stop, startTime holds the elapsed ms, so it is read before reset() clears it.
        val duration = audioRecordConnection.startTime
        audioRecordConnection.reset()
        launch {
            val folder = AppUtils.getFolderByType(this@RecordingService, preference.folderType ?: 1)
            val target = File(folder, "$fileName.${source.extension}")
            // A file of the same name in the folder is overwritten.
            withContext(Dispatchers.IO) { source.copyTo(target, overwrite = true) }
            addRecordCoroutine(target, duration, this@RecordingService, tags, pins)
            stopIfIdle()
        }
    }

    // The service ends once nothing records any more (a new recording may have started meanwhile).
    private fun stopIfIdle() {
        if (audioRecord == null && mediaRecorder == null) stopSelf()
    }

    private fun buildNotification(isRecording: Boolean): Notification =
        NotificationHelper.buildRecordingNotification(this, isRecording)

    private fun startForegroundNotification(notification: Notification) {
        // From Android 11 on, the microphone service type is passed along.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(RECORDING_NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(RECORDING_NOTIFY_ID, notification)
        }
    }

    private fun updateNotification(isRecording: Boolean) {
        NotificationHelper.getNotificationManager(this).notify(RECORDING_NOTIFY_ID, buildNotification(isRecording))
    }

    @Suppress("DEPRECATION")
    private fun stopForegroundNotification() {
        // true also removes the notification.
        stopForeground(true)
    }
}
