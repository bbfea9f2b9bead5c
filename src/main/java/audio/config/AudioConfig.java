/*
 * Mutable audio settings. The constructor sets AAC format, two channels, 44100 Hz, bitrate 128,
 * depth code 4 and stereo mode from the class constants. All fields are public and can be changed
 * after construction.
 */
package audio.config;

public class AudioConfig {
    public static final int SAMPLE_RATE_44 = 44100;
    public static final int FORMAT_AAC = 0;
    public static final int CHANNELS_STEREO = 2;

    public static final int BITRATE_128k = 128;

    public static final int BITDEPTH_16 = 4;

    public static final int MODE_STEREO = 1;

    public int sampleRate;
    public int format;
    public int channels;

    public int bitRate;

    public int bitDepth;

    public int mode;

    public AudioConfig() {
        format = FORMAT_AAC;
        channels = CHANNELS_STEREO;
        sampleRate = SAMPLE_RATE_44;
        bitRate = BITRATE_128k;
        bitDepth = BITDEPTH_16;
        mode = MODE_STEREO;
    }
}
