/*
 * Runnable that smoothly scrolls the now-playing list of a NowPlayingFragment to a position
 * captured at construction.
 */
package app.player.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.NativeAdItemBinding;

import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToPositionRunnable implements Runnable {

    public final NowPlayingFragment fragment;

    public final int position;

    public ScrollToPositionRunnable(NowPlayingFragment nowPlayingFragment, int position) {
        this.fragment = nowPlayingFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        BaseBindingFragment baseBindingFragment = this.fragment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        RecyclerView recyclerView = ((NativeAdItemBinding) baseBindingFragment.getBinding()).listView;
        // With no list view in the binding, the run does nothing.
        if (recyclerView != null) {
            // Uses the position fixed at construction; it is not recomputed when the runnable
            // runs.
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
