// Stand-in for the FFmpeg command wrapper (media.ffmpeg.command): builds an ffmpeg command line and holds the listener for its result.
package media.ffmpeg.command;

import media.ffmpeg.command.callback.FfmpegListener;

public class FfmpegCommand {
    public FfmpegListener listener;

    /** Wraps an argument in double quotes so that a path with spaces stays one argument. */
    public static String quote(String argument) {
        return "\"" + argument + "\"";
    }

    /** Joins the arguments into one command line, separated by spaces. */
    public static String join(String[] arguments) {
        return String.join(" ", arguments);
    }
}
