package app.player.ui2;

/**
 * Hilt entry point that injects BottomPlayerFragment.
 */
public interface BottomPlayerInjector {
    /**
     * The component that implements this interface fills the injected fields of the given
     * fragment.
     */
    void injectBottomPlayer(BottomPlayerFragment bottomPlayerFragment);
}
