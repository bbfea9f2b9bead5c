// Stand-in for the FFmpeg engine (media.ffmpeg.engine): runs a command line with the system's ffmpeg program.
package media.ffmpeg.engine;

import android.os.Handler;
import android.os.Looper;

import media.ffmpeg.command.FfmpegCallbackAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FfmpegEngine {
    private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private FfmpegEngine() {
    }

    /**
     * Runs ffmpeg with the arguments of command (double-quoted parts stay one argument) on the
     * calling thread, overwriting the output; the result goes to callback on the main thread.
     */
    public static void execute(String command, FfmpegCallbackAdapter callback) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        cmd.add("-y");
        Matcher matcher = ARGUMENT.matcher(command);
        while (matcher.find()) {
            cmd.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        File output = new File(cmd.get(cmd.size() - 1));
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            int code = process.waitFor();
            if (code == 0) {
                handler.post(() -> callback.onSuccess(output));
            } else {
                handler.post(() -> callback.onFailure(new IOException("ffmpeg exited with " + code)));
            }
        } catch (IOException | InterruptedException e) {
            handler.post(() -> callback.onFailure(e));
        }
    }
}
