// Stand-in for the FFmpeg command wrapper's listener (media.ffmpeg.command.callback): the result of one ffmpeg run.
package media.ffmpeg.command.callback;

import java.io.File;

public interface FfmpegListener {
    /** The run finished; output is the file the command wrote (its last argument). */
    void onSuccess(File output);

    void onFailure(Exception e);
}
