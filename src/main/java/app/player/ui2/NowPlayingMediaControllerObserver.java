/*
 * Passes each emitted MediaControllerCompat, null included, to the playerWidget of a
 * NowPlayingFragment's binding. That binding must be a NativeAdItemBinding, or the cast fails.
 */
package app.player.ui2;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.Observer;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.NativeAdItemBinding;

import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlayingMediaControllerObserver implements Observer {

    /**
     * Fragment whose binding supplies the widget; fixed at construction.
     */
    public final NowPlayingFragment fragment;

    public NowPlayingMediaControllerObserver(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment baseBindingFragment = this.fragment;
        // A value of any other type fails this cast with a ClassCastException.
        MediaControllerCompat mediaControllerCompat = (MediaControllerCompat) obj;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        ((NativeAdItemBinding) baseBindingFragment.getBinding()).playerWidget.setMediaController(mediaControllerCompat);
    }
}
