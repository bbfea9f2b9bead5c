package app.core.media.codec.util.audio.mp4

import box.atom.Atom
import java.nio.ByteBuffer

/**
 * The start of an .m4a file holding one AAC-LC track whose frames, sized as in [frameSizes], are
 * written right after [bytes]: the ftyp box, the moov box with its sample tables, and the header
 * of the mdat box that holds the frames.
 */
class M4aHeader(sampleRate: Int, channels: Int, frameSizes: IntArray, bitrate: Int) {
    val bytes: ByteArray

    init {
        // A 2-byte first frame is the encoder's codec config rather than audio: it stays in the
        // data but is left out of the sample tables. Unused trailing entries are dropped too.
        val skipped = if (frameSizes.isNotEmpty() && frameSizes[0] == 2) 1 else 0
        var count = frameSizes.size
        // The loop stops at skipped, so an empty array or all-zero sizes give no frames instead of
        // a reversed range.
        while (count > skipped && frameSizes[count - 1] == 0) count--
        val frames = frameSizes.copyOfRange(skipped, count)
        // Each AAC frame holds 1024 samples. For example, 430 frames at 44100 Hz give 440320
        // samples and durationMs 9984. A sampleRate of 0 throws ArithmeticException.
        val samples = frames.size * 1024L
        val durationMs = (samples * 1000 / sampleRate).toInt()
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)

        val ftyp = Atom("ftyp")
        ftyp.setData(data(16) { put("M4A ".toByteArray()); putInt(0); put("isom".toByteArray()); put("mp42".toByteArray()) })
        val mvhd = Atom("mvhd", 0, 0)
        // The movie timescale is 1000, so mvhd and tkhd durations are in milliseconds. The final 2
        // is the next track ID after the only track, 1.
        mvhd.setData(data(96) {
            putInt(0); putInt(0); putInt(1000); putInt(durationMs); putInt(0x10000); putShort(0x100)
            position(position() + 10); matrix.forEach { putInt(it) }; position(position() + 24); putInt(2)
        })
        val tkhd = Atom("tkhd", 0, 7)
        tkhd.setData(data(80) {
            putInt(0); putInt(0); putInt(1); putInt(0); putInt(durationMs); position(position() + 12)
            putShort(0x100); putShort(0); matrix.forEach { putInt(it) }
        })
        val mdhd = Atom("mdhd", 0, 0)
        // The media timescale is sampleRate, so this duration counts samples.
        mdhd.setData(data(20) { putInt(0); putInt(0); putInt(sampleRate); putInt(samples.toInt()); putShort(0x55C4) })
        val hdlr = Atom("hdlr", 0, 0)
        // Jumping to 20 leaves the reserved bytes zero. The 33rd byte stays zero and ends the
        // name.
        hdlr.setData(data(33) { putInt(0); put("soun".toByteArray()); position(20); put("SoundHandler".toByteArray()) })
        val smhd = Atom("smhd", 0, 0)
        smhd.setData(ByteArray(4))
        val dref = Atom("dref", 0, 0)
        // One entry: a "url " box with flag 1, meaning the data is in this file.
        dref.setData(data(16) { putInt(1); putInt(12); put("url ".toByteArray()); putInt(1) })
        val dinf = Atom("dinf")
        dinf.addChild(dref)

        val esds = Atom("esds", 0, 0)
        val frequencies = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)
        // The index is the rate's place in the list: 44100 Hz is 4 and 8000 Hz is 11.
        val frequencyIndex = frequencies.indexOf(sampleRate).let { if (it < 0) 15 else it }
        val maxFrame = frames.maxOrNull() ?: 0
        // The data is 27 bytes: a 2-byte tag and length, then 25 = 3 (ID, flags) + 19 (decoder
        // config with header) + 3 (SL config). Each length is one byte.
        esds.setData(data(27) {
            put(3); put(25); putShort(0); put(0) // ES descriptor
            put(4); put(17); put(0x40); put(0x15) // decoder config: AAC, audio stream
            put((maxFrame shr 16).toByte()); put((maxFrame shr 8).toByte()); put(maxFrame.toByte())
            putInt(bitrate); putInt(bitrate)
            // For 44100 Hz mono: (2 shl 11) or (4 shl 7) or (1 shl 3) = 0x1208.
            put(5); put(2); putShort(((2 shl 11) or (frequencyIndex shl 7) or (channels shl 3)).toShort()) // AAC-LC config
            put(6); put(1); put(2) // SL config
        })
        val esdsBytes = esds.toBytes()
        // The sample entry has 36 bytes before esds, and it writes the rate as 16.16 fixed point.
        val mp4a = data(36 + esdsBytes.size) {
            putInt(36 + esdsBytes.size); put("mp4a".toByteArray()); position(position() + 6); putShort(1)
            position(position() + 8); putShort(channels.toShort()); putShort(16); putInt(0); putInt(sampleRate shl 16)
            put(esdsBytes)
        }
        val stsd = Atom("stsd", 0, 0)
        stsd.setData(data(4 + mp4a.size) { putInt(1); put(mp4a) })
        val stts = Atom("stts", 0, 0)
        stts.setData(data(12) { putInt(1); putInt(frames.size); putInt(1024) })
        val stsc = Atom("stsc", 0, 0)
        // All frames sit in one chunk, so stco needs a single offset.
        stsc.setData(data(16) { putInt(1); putInt(1); putInt(frames.size); putInt(1) })
        val stsz = Atom("stsz", 0, 0)
        stsz.setData(data(8 + 4 * frames.size) { putInt(0); putInt(frames.size); frames.forEach { putInt(it) } })
        val stco = Atom("stco", 0, 0)
        // This is a zeroed placeholder. The chunk offset depends on moov's size, which includes
        // stco, so it is filled only once moov is built.
        stco.setData(ByteArray(8))
        val stbl = Atom("stbl")
        listOf(stsd, stts, stsc, stsz, stco).forEach { stbl.addChild(it) }
        val minf = Atom("minf")
        listOf(smhd, dinf, stbl).forEach { minf.addChild(it) }
        val mdia = Atom("mdia")
        listOf(mdhd, hdlr, minf).forEach { mdia.addChild(it) }
        val trak = Atom("trak")
        listOf(tkhd, mdia).forEach { trak.addChild(it) }
        val moov = Atom("moov")
        listOf(mvhd, trak).forEach { moov.addChild(it) }

        // The single chunk starts right after the mdat header, past a skipped codec config.
        val headerSize = ftyp.size + moov.size + 8
        ByteBuffer.wrap(stco.data).putInt(1).putInt(headerSize + skipped * 2)
        // This counts every size, including the skipped config, because those bytes are still
        // written into mdat.
        val mdatSize = 8 + frameSizes.sum()
        bytes = data(headerSize) {
            put(ftyp.toBytes()); put(moov.toBytes()); putInt(mdatSize); put("mdat".toByteArray())
        }
    }

    /**
     * ByteBuffer is big-endian by default, as MP4 requires. Bytes that are skipped or never
     * written stay zero.
     */
    private fun data(size: Int, fill: ByteBuffer.() -> Unit): ByteArray =
        ByteBuffer.allocate(size).apply(fill).array()
}
