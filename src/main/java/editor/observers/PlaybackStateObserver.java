/*
 * Mirrors playback state in the editor: it marks the player widget as playing or paused, and while
 * playing it schedules an EditorTickRunnable to pause at the selection's end time. Each non-null
 * state first clears the fragment's handler, so only the pause for the latest state stays pending.
 */
package editor.observers;

import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public final class PlaybackStateObserver implements Observer {

    public final AudioEditorFragment fragment;

    public PlaybackStateObserver(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AudioEditorFragment audioEditorFragment = this.fragment;
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
        // A null state changes nothing, leaving any earlier scheduled pause in place.
        if (playbackStateCompat != null) {
            int state = playbackStateCompat.getState();
            boolean playing = true;
            // Playback counts as active when playing, or when fast forwarding and the media
            // connection will play when ready.
            if (!(state == PlaybackStateCompat.STATE_PLAYING || (state == PlaybackStateCompat.STATE_FAST_FORWARDING && audioEditorFragment.getViewModel().getMediaConnection().playWhenReady))) {
                playing = false;
            }
            audioEditorFragment.getBinding().playerWidget.setPlaying(playing);
            // Drops every pending callback on the handler, including an earlier
            // EditorTickRunnable, so pausing or seeking cancels the old stop.
            audioEditorFragment.handler.removeCallbacksAndMessages(null);
            if (playing) {
                long position = playbackStateCompat.getPosition();
                long endTime = audioEditorFragment.getViewModel().resolveState().getEndTime();
                // No pause is scheduled when the position is already at or past the end.
                if (position < endTime) {
                    Handler handler = audioEditorFragment.handler;
                    EditorTickRunnable editorTickRunnable = new EditorTickRunnable(audioEditorFragment);
                    // time left until the end of the selection, scaled by the playback speed
                    double delay = (endTime - position) / playbackStateCompat.getPlaybackSpeed();
                    // With 6000 ms left at speed 2.0 the delay is 3000 ms. A NaN speed makes the
                    // delay NaN and throws here, while a zero speed gives infinity, which
                    // Math.round turns into Long.MAX_VALUE.
                    if (Double.isNaN(delay)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    handler.postDelayed(editorTickRunnable, Math.round(delay));
                }
            }
        }
    }
}
