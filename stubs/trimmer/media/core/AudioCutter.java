// Stand-in for the audio trimmer (trimmer.media.core): keeps one time range of an audio file by running the system's ffmpeg program.
package trimmer.media.core;

import android.os.Handler;
import android.os.Looper;

import trimmer.media.core.listener.CutListener;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class AudioCutter {
    public CutListener listener;

    /**
     * Writes the part of input between startSec and endSec (seconds) to output, in the format of
     * output's extension, on the calling thread; the result goes to the listener on the main
     * thread.
     */
    public void cut(String input, double startSec, double endSec, String output) {
        final CutListener listener = this.listener;
        Handler handler = new Handler(Looper.getMainLooper());
        String[] cmd = {"ffmpeg", "-nostdin", "-y", "-i", input, "-ss", String.format(Locale.US, "%.3f", startSec),
                "-to", String.format(Locale.US, "%.3f", endSec), output};
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            int code = process.waitFor();
            if (code == 0) {
                handler.post(() -> listener.onSuccess(new File(output)));
            } else {
                handler.post(() -> listener.onError(new IOException("ffmpeg exited with " + code)));
            }
        } catch (IOException | InterruptedException e) {
            handler.post(() -> listener.onError(e));
        }
    }
}
