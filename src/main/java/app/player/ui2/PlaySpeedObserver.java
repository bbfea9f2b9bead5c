/*
 * Applies each emitted playback speed to the bottomPlayer widget of a BottomPlayerFragment's
 * DualPlayerBinding.
 */
package app.player.ui2;

import androidx.lifecycle.Observer;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.DualPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PlaySpeedObserver implements Observer {

    public final BottomPlayerFragment fragment;

    public PlaySpeedObserver(BottomPlayerFragment bottomPlayerFragment) {
        this.fragment = bottomPlayerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment baseBindingFragment = this.fragment;
        // A null speed reaches the widget as 1.0f; any other value passes through unchanged.
        Float speed = (Float) obj;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        ((DualPlayerBinding) baseBindingFragment.getBinding()).bottomPlayer.setPlaySpeed(speed == null ? 1.0f : speed.floatValue());
    }
}
