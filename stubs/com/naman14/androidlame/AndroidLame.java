// Stand-in for the androidLame library's AndroidLame (com.naman14:androidlame, native LAME); the encoding is handed on to de.sciss:jump3r.
package com.naman14.androidlame;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * MP3 encoder for 16-bit PCM: encode() turns samples into MP3 bytes, flush() writes the last
 * frames and close() releases the encoder.
 */
public class AndroidLame {
    private final LameEncoder encoder;
    private final int channels;

    public AndroidLame(LameBuilder builder) {
        channels = builder.outChannels == 1 ? 1 : 2;
        // Signed 16-bit little-endian PCM, as AudioRecord delivers it.
        AudioFormat source = new AudioFormat(builder.inSampleRate, 16, channels, true, false);
        encoder = new LameEncoder(source, builder.outBitrate,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
    }

    /**
     * Encodes the first samples values of buffer_l (and buffer_r for stereo) into mp3buf and
     * returns the number of bytes written there.
     */
    public int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int index = 0;
        for (int i = 0; i < samples; i++) {
            index = putSample(pcm, index, buffer_l[i]);
            if (channels == 2) {
                index = putSample(pcm, index, buffer_r[i]);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /** Writes the frames still held by the encoder into mp3buf and returns their byte count. */
    public int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public void close() {
        encoder.close();
    }

    private static int putSample(byte[] pcm, int index, short sample) {
        pcm[index] = (byte) sample;
        pcm[index + 1] = (byte) (sample >> 8);
        return index + 2;
    }
}
