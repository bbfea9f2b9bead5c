package app.player.ui2;

/**
 * Called with the page the user picked.
 */
public interface ItemSelectedCallback {
    void onItemSelected(BottomPlayerFragment page);
}
