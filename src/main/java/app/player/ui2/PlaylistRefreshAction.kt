package app.player.ui2

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

/**
 * Refreshes the playlist after a delay when the upload ad was shown; otherwise starts the
 * backup of the selected files right away.
 */
internal class PlaylistRefreshAction(
    private val fragment: PlaylistFragment
) : Function0<Unit> {
    /**
     * Either refreshes after an ad or starts the backup directly, never both in one call.
     */
    override fun invoke() {
        // The ad path only schedules a refresh, so startBackup is skipped whenever runWithAd
        // reports true.
        val displayed = fragment.runWithAd(fragment.adHelperUpload, NoOpAction)
        if (displayed) {
            fragment.mainHandler.postDelayed(
                PlaylistModelRefreshRunnable(fragment),
                1000L
            )
        } else {
            fragment.viewModel.startBackup(
                fragment.requireActivity(),
                fragment.selectedFiles
            )
        }
    }
}
