/*
 * Passes each emitted MediaControllerCompat, null included, to the bottomPlayer widget of the
 * fragment's binding. That binding must be a DualPlayerBinding, or the cast fails.
 */
package app.player.ui2;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.Observer;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.DualPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MediaControllerObserver implements Observer {

    public final BottomPlayerFragment fragment;

    public MediaControllerObserver(BottomPlayerFragment bottomPlayerFragment) {
        this.fragment = bottomPlayerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment baseBindingFragment = this.fragment;
        // A value of any other type fails this cast with a ClassCastException.
        MediaControllerCompat mediaControllerCompat = (MediaControllerCompat) obj;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        ((DualPlayerBinding) baseBindingFragment.getBinding()).bottomPlayer.setMediaController(mediaControllerCompat);
    }
}
