// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter): converts one audio file by running the system's ffmpeg program.
package cafe.adriel.androidaudioconverter;

import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.IOException;

/**
 * Writes the file given to setFile as the format given to setFormat, next to it under the same
 * name with the new extension, and reports the converted file to the callback on the main thread.
 */
public class AndroidAudioConverter {
    /** Set once FFmpeg is available; convert fails while it is false. */
    public static boolean loaded;

    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts the conversion on a worker thread; the callback runs on the main thread. */
    public void convert() {
        final IConvertCallback callback = this.callback;
        final Handler handler = new Handler(Looper.getMainLooper());
        if (!loaded) {
            callback.onFailure(new Exception("FFmpeg not loaded"));
            return;
        }
        if (audioFile == null || !audioFile.exists()) {
            callback.onFailure(new IOException("File not exists"));
            return;
        }
        if (!audioFile.canRead()) {
            callback.onFailure(new IOException("Can't read the file. Missing permission?"));
            return;
        }
        final File convertedFile = getConvertedFile(audioFile, format);
        // Runs an ffmpeg program found on the system, where the library runs the FFmpeg binary it
        // ships.
        final String[] cmd = {"ffmpeg", "-nostdin", "-y", "-i", audioFile.getPath(), convertedFile.getPath()};
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                int code = process.waitFor();
                if (code == 0) {
                    handler.post(() -> callback.onSuccess(convertedFile));
                } else {
                    handler.post(() -> callback.onFailure(new IOException("ffmpeg exited with " + code)));
                }
            } catch (Exception e) {
                handler.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    private static File getConvertedFile(File originalFile, AudioFormat format) {
        String path = originalFile.getPath();
        int dot = path.lastIndexOf('.');
        return new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + "." + format.getFormat());
    }
}
