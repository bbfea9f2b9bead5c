package com.elvemex.core.base.utils.audio_cutter.soundfile

import java.io.File
import java.nio.ByteBuffer
import java.nio.ShortBuffer

/**
 * One decoded audio file: its 16-bit PCM samples and per-frame gains, filled in by the decoder
 * that reads [inputFile].
 */
class SoundFile {
    var progressListener: ProgressListener? = null
    lateinit var inputFile: File
    /**
     * The counts stay 0 until a decoder fills them.
     */
    var fileSize = 0
    var channels = 0
    var sampleRate = 0
    var avgBitrateKbps = 0
    var numSamples = 0
    var numFrames = 0
    /**
     * The lateinit buffers and arrays throw if read before decoding has set them.
     */
    lateinit var decodedBytes: ByteBuffer
    lateinit var decodedSamples: ShortBuffer
    lateinit var frameGains: IntArray
    lateinit var frameLens: IntArray
    lateinit var frameOffsets: IntArray

    /** Told the share of the file decoded so far; returning false cancels decoding. */
    interface ProgressListener {
        fun onProgress(fractionComplete: Float): Boolean
    }

    /** The file holds no audio the decoder can read. */
    inner class InvalidInputException(message: String) : Exception(message)
}
