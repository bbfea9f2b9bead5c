/*
 * Applies each emitted playback speed to the playerWidget of a NowPlayingFragment's
 * NativeAdItemBinding.
 */
package app.player.ui2;

import androidx.lifecycle.Observer;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.NativeAdItemBinding;

import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlayingPlaySpeedObserver implements Observer {

    public final NowPlayingFragment fragment;

    public NowPlayingPlaySpeedObserver(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment baseBindingFragment = this.fragment;
        // A null speed reaches the widget as 1.0f, so null gives 1.0 while 1.5 stays 1.5.
        Float speed = (Float) obj;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        ((NativeAdItemBinding) baseBindingFragment.getBinding()).playerWidget.setPlaySpeed(speed == null ? 1.0f : speed.floatValue());
    }
}
