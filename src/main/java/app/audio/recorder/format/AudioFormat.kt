package app.audio.recorder.format

/**
 * The audio file formats the app records and converts to: [label] is shown in the format dialog,
 * [extension] names the file, [format] is the converter's format name.
 */
enum class AudioFormat(val label: String, val extension: String) {
    WAV("WAV", "wav"),
    AAC("AAC", "aac"),
    M4A("M4A", "m4a"),
    MP3("MP3", "mp3"),
    THREEGP("3GP", "3gp");

    /**
     * The constant's name, not its label, so THREEGP gives "THREEGP" rather than "3GP".
     */
    val format: String
        get() = name

    /**
     * fromExtension matches exactly, so "MP3" and null both give null.
     */
    companion object {
        /** The format of a file extension such as "mp3", or null for one the app does not know. */
        fun fromExtension(extension: String?): AudioFormat? = values().firstOrNull { it.extension == extension }
    }
}
