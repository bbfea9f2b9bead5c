// Stand-in for AndroidAudioConverter's AudioFormat (cafe.adriel.androidaudioconverter.model): the target formats the app converts to.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    /**
     * Lacks the library's WMA and FLAC formats.
     */
    AAC, MP3, M4A, WAV;

    /** The file extension of the format, e.g. "mp3". */
    public String getFormat() {
        return name().toLowerCase();
    }
}
