/*
 * Type that PlaybackHiltFragment.inject casts its generated component to, so it can inject a
 * PlayerContainerFragment.
 */
package app.player.ui2;

public interface PlaybackInjector {
    void injectPlayerContainer(PlayerContainerFragment playerContainerFragment);
}
