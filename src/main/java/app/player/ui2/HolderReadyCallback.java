package app.player.ui2;

/**
 * Called with the tag picker fragment once its view holder is ready.
 */
public interface HolderReadyCallback {
    void onHolderReady(SelectTagsFragment selectTagsFragment);
}
