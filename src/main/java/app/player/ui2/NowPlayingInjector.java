/*
 * Type that NowPlayingHiltFragment.inject casts its generated component to, so it can inject a
 * NowPlayingFragment.
 */
package app.player.ui2;

import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment;

public interface NowPlayingInjector {
    void injectNowPlaying(NowPlayingFragment nowPlayingFragment);
}
