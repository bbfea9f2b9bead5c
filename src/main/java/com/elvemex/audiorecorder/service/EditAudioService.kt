/*
 * Runs trim and remove-range audio edits as a queued foreground service. onStartCommand turns
 * intent extras into AudioEditModel entries in pendingEdits, a list taken from the injected
 * RecordRegistry, and starts work only when a request lands in an empty list. processEdit stores
 * the running fileId in the registry's end field, then trimAudio or removeAudio cut on coroutines
 * and hand results to UpdateNewFileJob. Failures and stop actions go through showError or
 * updateEditQueue, which drop the finished entry and start the last queued one, or clear the
 * notification when nothing is left. cutAudio is a separate synchronous path that decodes a file
 * to PCM and re-encodes a range as AAC behind an M4A header.
 */
package com.elvemex.audiorecorder.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Binder
import android.os.IBinder
import android.util.Log
import app.prefs.AppPreferences
import app.model.AudioEditModel
import app.notification.NotificationHelper
import app.audio.repository.AudioRepository
import app.audio.task.EditAudioServiceBase
import app.audio.task.removeAudio as RemoveAudioCoroutine
import app.audio.task.UpdateNewFileJob
import app.edit.player.RecordRegistry
import app.core.media.codec.util.audio.mp4.M4aHeader
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.core.base.utils.audio_cutter.soundfile.SoundFile
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import trimmer.media.core.AudioCutter
import trimmer.media.core.listener.CutListener

/**
 * One id is used by startForeground, notify and cancel, so each call replaces or removes the same
 * single notification.
 */
private const val FOREGROUND_NOTIFY_ID = 777

/**
 * Being its own CoroutineScope, every launch here runs on the main thread under a SupervisorJob,
 * so one failing edit coroutine does not cancel the others.
 */
class EditAudioService : EditAudioServiceBase(), CoroutineScope {

    /**
     * The three injected fields are lateinit; reading any of them before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appRepository: AudioRepository

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Its end field holds the fileId whose edit is running (-1 after clearNotification), and its
     * files list is what pendingEdits wraps.
     */
    @Inject
    lateinit var audioEditorConnection: RecordRegistry

    /**
     * Read-only access to the injected preferences for callers that hold the service.
     */
    val preference: AppPreferences
        get() = appPreferences

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Lazy so the registry is only read on first use, after injection has set
     * audioEditorConnection.
     */
    private val pendingEdits: ArrayList<AudioEditModel> by lazy {
        audioEditorConnection.files
    }

    /**
     * Each bind gets a new LocalBinder; its constructor argument is not stored as a property, so
     * the binder exposes no service reference.
     */
    override fun onBind(intent: Intent): IBinder {
        return LocalBinder(this@EditAudioService)
    }

    /**
     * Every branch returns START_STICKY, and a null intent or a null or unknown action changes
     * nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action: String? = intent?.action
        if (intent != null && action != null) {
            when (action) {
                "com.elvemex.audiorecorderstop_edit" -> {
                    val targetFileId =
                        intent.getLongExtra("file_id", -1L)

                    // Finds the requested file's edit, whether it is running or still waiting.
                    val index = pendingEdits.indexOfFirst { it.file.fileId == targetFileId }
                    // indexOfFirst returns -1 when no entry matches, and the range check then
                    // skips the removal.
                    if (index in 0 until pendingEdits.size) {
                        pendingEdits.removeAt(index)
                        // Removing the last entry ends the foreground state and resets the
                        // registry's end marker to -1.
                        if (pendingEdits.isEmpty()) {
                            clearNotification()
                            return START_STICKY
                        }
                        // The queue only restarts when the stopped file is the one running;
                        // stopping a waiting file leaves the running edit's state alone.
                        if (audioEditorConnection.end == targetFileId) {
                            processEdit(pendingEdits.last())
                        }
                    }
                    return START_STICKY
                }

                "com.elvemex.audiorecorderstop_edit_list" -> {
                    // This action sends "file_id" as a long array; a missing array becomes empty,
                    // so nothing is removed.
                    val targetFileIds = intent.getLongArrayExtra("file_id")
                        ?: longArrayOf()
                    pendingEdits.removeAll { model -> model.file.fileId in targetFileIds }
                    if (pendingEdits.isEmpty()) {
                        clearNotification()
                    } else {
                        // Same rule as the single stop: a new edit starts only if one of the
                        // removed ids was the running one.
                        if (audioEditorConnection.end in targetFileIds)
                            processEdit(pendingEdits.last())
                    }
                    return START_STICKY
                }

                "com.elvemex.audiorecorderstart_remove", "com.elvemex.audiorecorderstart_trim" -> {
                    // These extras use the keys written by createIntent; missing lists become
                    // empty and a missing name becomes an empty string.
                    val file: AudioRecordFile? =
                        intent.getParcelableExtra("file")
                    val startTime: Long =
                        intent.getLongExtra("start_time", 0L)
                    val endTime: Long = intent.getLongExtra("end_time", 0L)
                    val isCreateNew =
                        intent.getBooleanExtra("is_create_new", false)
                    val tags: ArrayList<TagModel> =
                        intent.getParcelableArrayListExtra("tags")
                            ?: arrayListOf()
                    val fileOriginName: String =
                        intent.getStringExtra("file_name") ?: ""
                    val pinNotes: ArrayList<PinModel> =
                        intent.getParcelableArrayListExtra("notes")
                            ?: arrayListOf()

                    // A request is dropped when its file is null or when the registry reports that
                    // fileId is already present, so one file has at most one queued edit.
                    if (file != null && audioEditorConnection.containsFile(file.fileId).not()) {
                        //add to queue and start if queue only contains current object
                        val currentObj =
                            AudioEditModel(action, file, fileOriginName, isCreateNew, tags, startTime, endTime, pinNotes)
                        pendingEdits.add(currentObj)
                        // Work starts only when the list was empty; later entries wait until
                        // updateEditQueue picks them.
                        if (pendingEdits.size == 1) {
                            processEdit(currentObj)
                        }
                    }
                    return START_STICKY
                }
            }
        }
        return START_STICKY
    }

    /**
     * Drops every entry whose fileId equals the running id and then starts the last entry, not the
     * oldest. Example: with [A, B, C] and end = A, A is removed and C runs next.
     */
    fun updateEditQueue() {
        pendingEdits.removeAll { model -> model.file.fileId == audioEditorConnection.end }
        if (pendingEdits.isEmpty()) {
            clearNotification()
        } else {
            processEdit(pendingEdits.last())
        }
    }

    /**
     * True when no queued entry has this fileId, meaning it is neither running nor waiting.
     */
    fun isFileIdAvailable(fileId: Long): Boolean {
        return pendingEdits.none { it.file.fileId == fileId }
    }

    /**
     * Deletes each listed file that exists; the Boolean result of delete is not checked.
     */
    fun deleteTempFiles(files: ArrayList<File>) {
        for (file in files) {
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Shows [message] and moves on with the queue while [fileId] is still queued.
     */
    fun showError(message: String, fileId: Long) {
        AppUtils.showToast(applicationContext, message)
        // When a stop action has already removed the file, the queue was already advanced there,
        // so it is not advanced twice.
        if (isFileIdAvailable(fileId).not())
            updateEditQueue()
    }

    /**
     * Decodes [inputFile] and encodes the part between [startSec] and [endSec] as AAC into [outputFile].
     */
    fun cutAudio(inputFile: File, outputFile: File, startSec: Double, endSec: Double) {
        // A missing input file throws FileNotFoundException before any codec is created.
        val path = inputFile.absolutePath
        val sourceFile = File(path)
        if (!sourceFile.exists()) {
            throw FileNotFoundException(path)
        }
        // The extension is the text after the last dot, lowercased: "a.b.MP3" splits to [a, b,
        // mp3] and is accepted. Any other extension makes decodedFile null, so the !! further down
        // throws NullPointerException.
        val nameParts = Pattern.compile("\\.").split(sourceFile.name.lowercase(Locale.getDefault()))
        val decodedFile: SoundFile? = if (nameParts.size >= 2 &&
            listOf("mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg").contains(nameParts[nameParts.size - 1])
        ) {
            val soundFile = SoundFile()
            soundFile.progressListener = null
            val extractor = MediaExtractor()
            soundFile.inputFile = sourceFile
            val pathParts = Pattern.compile("\\.").split(sourceFile.path)
            val fileType = pathParts[pathParts.size - 1]
            soundFile.fileSize = soundFile.inputFile.length().toInt()
            extractor.setDataSource(soundFile.inputFile.path)
            val trackCount = extractor.trackCount
            lateinit var format: MediaFormat
            // Selects the first track whose MIME type starts with "audio/"; if the loop ends
            // without breaking, track equals trackCount and the next check throws.
            var track = 0
            while (track < trackCount) {
                format = extractor.getTrackFormat(track)
                if (format.getString("mime")!!.startsWith("audio/")) {
                    extractor.selectTrack(track)
                    break
                }
                track++
            }
            if (track == trackCount) {
                throw soundFile.InvalidInputException("No audio track found in ${soundFile.inputFile}")
            }
            soundFile.channels = format.getInteger("channel-count")
            soundFile.sampleRate = format.getInteger("sample-rate")
            // Expected sample count rounded from the track duration. Example: 2,000,000 µs at
            // 44100 Hz gives 2.0 × 44100 + 0.5, or 88200 samples.
            val expectedSamples = (format.getLong("durationUs") / 1E06f * soundFile.sampleRate + 0.5f).toInt()
            val decoder = MediaCodec.createDecoderByType(format.getString("mime")!!)
            decoder.configure(format, null, null, 0)
            decoder.start()
            val inputBuffers = decoder.inputBuffers
            var outputBuffers = decoder.outputBuffers
            val info = MediaCodec.BufferInfo()
            // The PCM buffer starts at 1 MiB and is grown below as decoded output arrives.
            soundFile.decodedBytes = ByteBuffer.allocate(1048576)
            var firstSample = true
            var totalRead = 0
            lateinit var chunk: ByteArray
            var chunkSize = 0
            var inputDone = false
            run decoding@{
                // Feeds samples and drains output with 100 µs timeouts until the decoder signals
                // end of stream or position / (channels × 2) reaches expectedSamples, since each
                // sample is 2 bytes per channel.
                do {
                    val inputIndex = decoder.dequeueInputBuffer(100L)
                    if (!inputDone && inputIndex >= 0) {
                        val sampleSize = extractor.readSampleData(inputBuffers[inputIndex], 0)
                        // A 2-byte first sample of an AAC track is skipped, not queued, but still
                        // counted in totalRead.
                        if (firstSample && format.getString("mime") == "audio/mp4a-latm" && sampleSize == 2) {
                            extractor.advance()
                            totalRead += sampleSize
                        } else if (sampleSize < 0) {
                            // A negative sample size means the extractor is exhausted, so an empty
                            // end-of-stream buffer is queued once and no further input is read.
                            decoder.queueInputBuffer(inputIndex, 0, 0, -1L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            decoder.queueInputBuffer(inputIndex, 0, sampleSize, extractor.sampleTime, 0)
                            extractor.advance()
                            totalRead += sampleSize
                            val listener = soundFile.progressListener
                            if (listener != null && !listener.onProgress(totalRead.toFloat() / soundFile.fileSize)) {
                                // Decoding was cancelled
                                extractor.release()
                                decoder.stop()
                                decoder.release()
                                return@decoding
                            }
                        }
                        firstSample = false
                    }
                    val outputIndex = decoder.dequeueOutputBuffer(info, 100L)
                    if (outputIndex >= 0 && info.size > 0) {
                        val size = info.size
                        // The copy array only grows, so it is reused for every output buffer up to
                        // the largest size seen.
                        if (chunkSize < size) {
                            chunk = ByteArray(size)
                            chunkSize = size
                        }
                        outputBuffers[outputIndex].get(chunk, 0, size)
                        outputBuffers[outputIndex].clear()
                        if (soundFile.decodedBytes.remaining() < info.size) {
                            // Grow the buffer from the expected total size, retrying on low memory
                            val position = soundFile.decodedBytes.position()
                            // The new size extrapolates the file size to PCM bytes plus 20%, with
                            // at least 5 MiB headroom. Example: fileSize 4,000,000, totalRead
                            // 1,000,000, position 1,048,000 gives about 5,030,400; that leaves
                            // under info.size + 5,242,880 free, so it becomes info.size +
                            // 6,290,880.
                            var newSize = (soundFile.fileSize * 1.0 / totalRead * position * 1.2).toInt()
                            if (newSize - position < info.size + 5242880) {
                                newSize = info.size + position + 5242880
                            }
                            // Up to ten allocation attempts; if all throw OutOfMemoryError, the
                            // break leaves the decode loop with the samples already collected.
                            var retry = 10
                            var newBytes: ByteBuffer? = null
                            while (retry > 0) {
                                try {
                                    newBytes = ByteBuffer.allocate(newSize)
                                    break
                                } catch (oome: OutOfMemoryError) {
                                    retry--
                                }
                            }
                            if (retry == 0) {
                                break
                            }
                            // Rewinding sets the limit-free read start to 0, so put copies all old
                            // bytes up to the limit; position is then restored so new data appends
                            // after them.
                            soundFile.decodedBytes.rewind()
                            newBytes!!.put(soundFile.decodedBytes)
                            soundFile.decodedBytes = newBytes
                            newBytes.position(position)
                        }
                        soundFile.decodedBytes.put(chunk, 0, info.size)
                        decoder.releaseOutputBuffer(outputIndex, false)
                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = decoder.outputBuffers
                    }
                } while ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 &&
                    soundFile.decodedBytes.position() / (soundFile.channels * 2) < expectedSamples
                )
                // numSamples counts per-channel samples: bytes written / (channels × 2).
                soundFile.numSamples = soundFile.decodedBytes.position() / (soundFile.channels * 2)
                soundFile.decodedBytes.rewind()
                // The PCM is read as little-endian 16-bit values through a ShortBuffer view.
                soundFile.decodedBytes.order(ByteOrder.LITTLE_ENDIAN)
                soundFile.decodedSamples = soundFile.decodedBytes.asShortBuffer()
                val fileBits = (soundFile.fileSize * 8).toFloat()
                // Average bitrate is file bits divided by duration in seconds (numSamples /
                // sampleRate), in kbps. Example: 1,000,000 bytes and 2,205,000 samples at 44100 Hz
                // (50 s) give 160.
                soundFile.avgBitrateKbps =
                    (soundFile.sampleRate.toFloat() / soundFile.numSamples * fileBits / 1000.0f).toInt()
                extractor.release()
                decoder.stop()
                decoder.release()
                // Frames hold 1024 samples, rounded up: 2,205,000 samples give 2153 full frames
                // plus one partial, so 2154.
                soundFile.numFrames = soundFile.numSamples / 1024
                if (soundFile.numSamples % 1024 != 0) {
                    soundFile.numFrames++
                }
                soundFile.frameGains = IntArray(soundFile.numFrames)
                soundFile.frameLens = IntArray(soundFile.numFrames)
                soundFile.frameOffsets = IntArray(soundFile.numFrames)
                val bytesPerSecond = (soundFile.avgBitrateKbps * 1000 / 8).toFloat()
                val frameLen = (1024f / soundFile.sampleRate * bytesPerSecond).toInt()
                // Each frame's gain is the square root of the largest channel-averaged absolute
                // sample in its 1024 samples; lengths are constant and offsets are estimated from
                // the average bitrate.
                for (frame in 0 until soundFile.numFrames) {
                    var gain = -1
                    for (sample in 0 until 1024) {
                        var sum = 0
                        for (channel in 0 until soundFile.channels) {
                            if (soundFile.decodedSamples.remaining() > 0) {
                                sum += Math.abs(soundFile.decodedSamples.get().toInt())
                            }
                        }
                        val value = sum / soundFile.channels
                        if (gain < value) {
                            gain = value
                        }
                    }
                    soundFile.frameGains[frame] = Math.sqrt(gain.toDouble()).toInt()
                    soundFile.frameLens[frame] = frameLen
                    val frameBytes = (soundFile.avgBitrateKbps * 1000 / 8 * frame).toFloat()
                    soundFile.frameOffsets[frame] = (1024f / soundFile.sampleRate * frameBytes).toInt()
                }
                // Rewinds the sample view so later readers start from sample 0.
                soundFile.decodedSamples.rewind()
            }
            soundFile
        } else {
            null
        }
        val soundFile = decodedFile!!
        val sampleRate = soundFile.sampleRate
        // Start and end snap to the nearest 1024-sample frame. Example: startSec 1.0 at 44100 Hz
        // gives 43.07 + 0.5, so frame 43 and startTime 43 × 1024 / 44100 ≈ 0.9985 s.
        val startFrame = (startSec * 1.0 * sampleRate / 1024 + 0.5).toInt()
        val endFrame = (1.0 * endSec * sampleRate / 1024 + 0.5).toInt()
        val startTime = startFrame * 1024f / sampleRate.toFloat()
        var channels = soundFile.channels
        // Byte offset of startTime in the PCM, using the source channel count before the mono
        // adjustment below: about 44032 samples × 2 bytes × 2 channels for stereo.
        val startOffset = (sampleRate.toFloat() * startTime).toInt() * 2 * channels
        // This equals endFrame × 1024 / sampleRate − startTime. Example: endSec 3.0 gives frame
        // 129, so (129 − 43) × 1024 / 44100 ≈ 1.997 s, or 88064 samples.
        val durationTime = (startFrame + (endFrame - startFrame)) * 1024f / sampleRate.toFloat() - startTime
        var samplesLeft = (sampleRate.toFloat() * durationTime).toInt()
        // Mono input is encoded as stereo
        if (channels == 1) {
            channels = 2
        }
        // 64 kbps per output channel, so 128000 for the stereo output.
        val bitrate = 64000 * channels
        val encoder = MediaCodec.createEncoderByType("audio/mp4a-latm")
        val format = MediaFormat.createAudioFormat("audio/mp4a-latm", soundFile.sampleRate, channels)
        format.setInteger("bitrate", bitrate)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder.start()
        // Output buffer sized at 110% of duration × bytes per second; it is grown later if the
        // encoder produces more.
        var estimatedSize = (durationTime * (bitrate / 8) * 1.1).toInt()
        var encodedBytes = ByteBuffer.allocate(estimatedSize)
        val inputBuffers = encoder.inputBuffers
        var outputBuffers = encoder.outputBuffers
        val info = MediaCodec.BufferInfo()
        // Bytes for 1024 samples in the output channel layout: 4096 for stereo.
        val frameSize = channels * 1024 * 2
        val buffer = ByteArray(frameSize)
        soundFile.decodedBytes.position(startOffset)
        // Two extra frames of input are fed past the range. Example: 88064 + 2048 = 90112 samples
        // gives 88 + 1 = 89 header slots, with no remainder to add another.
        samplesLeft += 2048
        var numFrames = samplesLeft / 1024 + 1
        if (samplesLeft % 1024 != 0) {
            numFrames++
        }
        val frameSizes = IntArray(numFrames)
        var outputChunkSize = 0
        var inputDone = false
        var frameIndex = 0
        var inputFrameCount = 0
        lateinit var outputChunk: ByteArray
        while (true) {
            val inputIndex = encoder.dequeueInputBuffer(100L)
            if (!inputDone && inputIndex >= 0) {
                if (samplesLeft <= 0) {
                    encoder.queueInputBuffer(inputIndex, 0, 0, -1L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputDone = true
                } else {
                    inputBuffers[inputIndex].clear()
                    if (frameSize > inputBuffers[inputIndex].remaining()) {
                        continue
                    }
                    // Mono input supplies half a frame of bytes, which is widened to stereo below.
                    var bytesToRead = if (soundFile.channels == 1) frameSize / 2 else frameSize
                    // Near the end of the PCM the tail of the frame is zeroed and the remaining
                    // bytes copied, so the last frame is padded with silence.
                    if (soundFile.decodedBytes.remaining() < bytesToRead) {
                        for (remaining in soundFile.decodedBytes.remaining() until bytesToRead) {
                            buffer[remaining] = 0
                        }
                        val decodedBytes = soundFile.decodedBytes
                        decodedBytes.get(buffer, 0, decodedBytes.remaining())
                    } else {
                        soundFile.decodedBytes.get(buffer, 0, bytesToRead)
                    }
                    if (soundFile.channels == 1) {
                        // Duplicate every mono sample into both stereo channels
                        bytesToRead--
                        while (bytesToRead >= 1) {
                            val target = bytesToRead * 2
                            buffer[target + 1] = buffer[bytesToRead]
                            buffer[target] = buffer[bytesToRead - 1]
                            buffer[target - 1] = buffer[target + 1]
                            buffer[target - 2] = buffer[target]
                            bytesToRead -= 2
                        }
                    }
                    // One frame is counted per queued buffer; once samplesLeft drops to zero or
                    // below, the next input buffer carries end of stream.
                    samplesLeft -= 1024
                    inputBuffers[inputIndex].put(buffer)
                    val presentationFrame = inputFrameCount
                    inputFrameCount = presentationFrame + 1
                    // Presentation time is frame × 1024 / sampleRate in microseconds; frame 1 at
                    // 44100 Hz is about 23219 µs.
                    encoder.queueInputBuffer(
                        inputIndex, 0, frameSize,
                        (presentationFrame * 1024 * 1E06 / soundFile.sampleRate).toLong(), 0
                    )
                }
            }
            val outputIndex = encoder.dequeueOutputBuffer(info, 100L)
            // Output without data or with a negative presentation time is skipped and not written.
            if (outputIndex >= 0 && info.size > 0 && info.presentationTimeUs >= 0L) {
                val size = info.size
                // Sizes of the first numFrames encoded buffers are kept for the M4A header; later
                // buffers are written but not listed.
                if (frameIndex < numFrames) {
                    frameSizes[frameIndex] = size
                    frameIndex++
                }
                if (outputChunkSize < size) {
                    outputChunk = ByteArray(size)
                    outputChunkSize = size
                }
                outputBuffers[outputIndex].get(outputChunk, 0, size)
                outputBuffers[outputIndex].clear()
                encoder.releaseOutputBuffer(outputIndex, false)
                // When a buffer does not fit, capacity grows by 20% and the written bytes are
                // copied over with the position kept.
                if (encodedBytes.remaining() < info.size) {
                    estimatedSize = (estimatedSize * 1.2).toInt()
                    val newBytes = ByteBuffer.allocate(estimatedSize)
                    val position = encodedBytes.position()
                    encodedBytes.rewind()
                    newBytes.put(encodedBytes)
                    newBytes.position(position)
                    encodedBytes = newBytes
                }
                encodedBytes.put(outputChunk, 0, info.size)
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = encoder.outputBuffers
            }
            // At end of stream the encoder is released and the file is written as header bytes
            // followed by the encoded data in 4096-byte pieces.
            if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                val encodedSize = encodedBytes.position()
                encodedBytes.rewind()
                encoder.stop()
                encoder.release()
                val writeBuffer = ByteArray(4096)
                try {
                    val stream = FileOutputStream(outputFile)
                    stream.write(M4aHeader(soundFile.sampleRate, channels, frameSizes, bitrate).bytes)
                    while (encodedSize - encodedBytes.position() > 4096) {
                        encodedBytes.get(writeBuffer)
                        stream.write(writeBuffer)
                    }
                    val remaining = encodedSize - encodedBytes.position()
                    if (remaining > 0) {
                        encodedBytes.get(writeBuffer, 0, remaining)
                        stream.write(writeBuffer, 0, remaining)
                    }
                    stream.close()
                } catch (e: IOException) {
                    Log.e("Ringdroid", "Failed to create the .m4a file.")
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.e("Ringdroid", writer.toString())
                }
                return
            }
        }
    }

    /**
     * Picks the trimming label only for the trim action, enters the foreground with it and then
     * posts a freshly built notification under the same id.
     */
    private fun showForegroundNotification(file: AudioRecordFile, action: String) {
        val logText = if (action == "com.elvemex.audiorecorderstart_trim")
            getString(R.string.txt_trimming)
        else
            getString(R.string.txt_removing)

        val builder = NotificationHelper.createEditorBuilder(
            applicationContext,
            file.fileName,
            logText
        )

        startForeground(FOREGROUND_NOTIFY_ID, builder.build())
        NotificationHelper.getNotificationManager(applicationContext)
            .notify(
                FOREGROUND_NOTIFY_ID,
                NotificationHelper.createEditorBuilder(
                    applicationContext,
                    file.fileName,
                    logText
                ).build()
            )
    }

    /**
     * end is set first so stop actions and updateEditQueue can tell which file is running; times
     * are converted from milliseconds to seconds for trimming.
     */
    private fun processEdit(edit: AudioEditModel) {
        audioEditorConnection.end = edit.file.fileId
        if (edit.action == "com.elvemex.audiorecorderstart_trim") {
            trimAudio(
                file = edit.file,
                pins = edit.pinNotes,
                isCreateNew = edit.isCreateNew,
                fileName = edit.fileName,
                tags = edit.tags,
                startSec = edit.startTime / 1000.0,
                endSec = edit.endTime / 1000.0
            )
        } else {
            removeAudio(
                file = edit.file,
                pins = edit.pinNotes,
                isCreateNew = edit.isCreateNew,
                baseName = edit.fileName,
                tags = edit.tags,
                removeStartMs = edit.startTime,
                removeEndMs = edit.endTime,
                totalDurationMs = edit.file.duration
            )
        }
    }

    /**
     * Resets the running id to -1, then removes the foreground notification and cancels any copy
     * posted under the same id.
     */
    private fun clearNotification() {
        audioEditorConnection.end = -1L
        stopForeground(true)
        //Notify
        (this@EditAudioService.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager).cancel(FOREGROUND_NOTIFY_ID)
    }

    /**
     * Cuts [startSec, endSec] into a new file beside the input with the same extension. Example:
     * /x/rec.m4a with no fileName becomes /x/rec_cutter.m4a; the cut itself runs on
     * Dispatchers.IO.
     */
    private fun trimAudio(
        file: AudioRecordFile, pins: List<PinModel>, isCreateNew: Boolean,
        fileName: String?, tags: List<TagModel>, startSec: Double, endSec: Double
    ) {
        val inputFile = File(file.filePath ?: "")
        showForegroundNotification(file, "com.elvemex.audiorecorderstart_trim")
        launch {
            val tmpName = fileName ?: "${inputFile.nameWithoutExtension}_cutter"
            val outputFile =
                File(inputFile.parent, "$tmpName.${inputFile.extension}")
            withContext(Dispatchers.IO) {
                try {
                    val cutter = AudioCutter()
                    cutter.listener = object : CutListener {
                        override fun onError(e: Exception) {
                            e.printStackTrace()
                            AppUtils.showToast(
                                this@EditAudioService.applicationContext,
                                this@EditAudioService.applicationContext.getString(R.string.msg_fail_to_trim)
                            )
                            // Same rule as showError: advance only while the file is still
                            // queued.
                            if (isFileIdAvailable(file.fileId).not())
                                updateEditQueue()
                        }

                        override fun onSuccess(outFile: File?) {
                            // Duration in milliseconds comes from the requested range: cutting 1.5
                            // s to 4.0 s gives 2500.
                            val duration: Long = ((endSec - startSec) * 1000).toLong()
                            timber.log.Timber.d("========> new file duration $duration")
                            saveEditedFile(file, pins, inputFile, outputFile, tags, duration, isCreateNew, trim = true)
                        }
                    }
                    cutter.cut(
                        inputFile.absolutePath,
                        startSec,
                        endSec,
                        outputFile.absolutePath
                    )
                } catch (error: Exception) {
                    AppUtils.showToast(
                        this@EditAudioService.applicationContext,
                        this@EditAudioService.applicationContext.getString(R.string.msg_fail_to_trim)
                    )
                    if (isFileIdAvailable(file.fileId).not())
                        updateEditQueue()
                }
            }
        }
    }

    /**
     * Runs UpdateNewFileJob in a new main-thread coroutine; isCreateNew is passed as saved and
     * trim tells the job which edit produced outputFile.
     */
    fun saveEditedFile(
        file: AudioRecordFile,
        pins: List<PinModel>,
        inputFile: File,
        outputFile: File,
        tags: List<TagModel>,
        duration: Long,
        isCreateNew: Boolean,
        trim: Boolean
    ) {
        launch {
            UpdateNewFileJob(
                trimming = trim,
                service = this@EditAudioService,
                saved = isCreateNew,
                recordFile = file,
                outputFile = outputFile,
                tags = tags,
                duration = duration,
                inputFile = inputFile,
                pins = pins
            ).run()
        }
    }

    /**
     * Removing a range touching either end becomes a trim of the rest. With a 60000 ms total:
     * removing 0–10000 keeps 10–60 s, removing 50000–60000 keeps 0–50 s, and removing 20000–30000
     * goes to RemoveAudioCoroutine. A null duration counts as 0.
     */
    private fun removeAudio(
        file: AudioRecordFile, pins: List<PinModel>, isCreateNew: Boolean,
        baseName: String?, tags: List<TagModel>,
        removeStartMs: Long, removeEndMs: Long, totalDurationMs: Long?
    ) {
        val totalDuration = totalDurationMs ?: 0L

        showForegroundNotification(file, "com.elvemex.audiorecorderstart_remove")
        if (removeStartMs == 0L) {
            trimAudio(
                file = file,
                pins = pins,
                isCreateNew = isCreateNew,
                fileName = baseName,
                tags = tags,
                startSec = removeEndMs / 1000.0,
                endSec = totalDuration / 1000.0
            )
        } else if (removeEndMs == totalDuration) {
            trimAudio(
                file = file,
                pins = pins,
                isCreateNew = isCreateNew,
                fileName = baseName,
                tags = tags,
                startSec = 0.0,
                endSec = removeStartMs / 1000.0
            )
        } else {
            val inputFile = File(file.filePath ?: "")
            // The middle-range case runs the imported removeAudio function in a main-scope
            // coroutine, passing isCreateNew as play.
            launch {
                RemoveAudioCoroutine(
                    context = this@EditAudioService.applicationContext,
                    name = baseName,
                    src = inputFile,
                    start = removeStartMs,
                    end = removeEndMs,
                    file = file,
                    duration = totalDurationMs ?: 0,
                    pins = pins,
                    tags = tags,
                    play = isCreateNew
                )
            }
        }
    }

    /**
     * Binder returned to bound clients
     */
    class LocalBinder(service: EditAudioService) : Binder()

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Shows the outcome of an edit and moves on with the queue, as [showError] does.
         */
        fun notifyResult(service: EditAudioService, message: String, fileId: Long) =
            service.showError(message, fileId)

        /**
         * Builds a start intent with the extras onStartCommand reads; it is queued only for the
         * trim or remove action strings. Lists are copied into ArrayList because the parcelable
         * list extras need that type.
         */
        fun createIntent(
            context: Context,
            action: String,
            file: AudioRecordFile,
            startTime: Long,
            endTime: Long,
            fileName: String,
            isCreateNew: Boolean,
            tags: List<TagModel>,
            pinNotes: List<PinModel>
        ): Intent {
            return Intent(context, EditAudioService::class.java).apply {
                this.action = action
                putExtra("file", file)
                putExtra("start_time", startTime)
                putExtra("end_time", endTime)
                putExtra("is_create_new", isCreateNew)
                putParcelableArrayListExtra("tags", ArrayList(tags))
                putExtra("file_name", fileName)
                putParcelableArrayListExtra("notes", ArrayList(pinNotes))
            }
        }
    }
}
