// Stand-in for the FFmpeg command wrapper's callback adapter (media.ffmpeg.command): hands the engine's result to the command's listener.
package media.ffmpeg.command;

import media.ffmpeg.command.callback.FfmpegListener;

import java.io.File;

public class FfmpegCallbackAdapter implements FfmpegListener {
    private final FfmpegCommand command;

    public FfmpegCallbackAdapter(FfmpegCommand command) {
        this.command = command;
    }

    @Override
    public void onSuccess(File output) {
        command.listener.onSuccess(output);
    }

    @Override
    public void onFailure(Exception e) {
        command.listener.onFailure(e);
    }
}
