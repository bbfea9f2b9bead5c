/*
 * Runnable that calls refresh on the NowPlayingFragment it was built with. The fragment must be
 * non-null, or the check throws before refresh runs.
 */
package app.player.ui2;

import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRunnable implements Runnable {

    public final NowPlayingFragment fragment;

    public RefreshRunnable(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void run() {
        NowPlayingFragment nowPlayingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(nowPlayingFragment, "this$0");
        nowPlayingFragment.refresh();
    }
}
