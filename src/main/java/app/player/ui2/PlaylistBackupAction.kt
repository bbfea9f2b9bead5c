package app.player.ui2

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

/**
 * Starts the backup of the selected files, a second later when the upload ad was shown and
 * right away otherwise.
 */
internal class PlaylistBackupAction(
    private val fragment: PlaylistFragment
) : Function0<Unit> {
    /**
     * Starts the backup once, either after the ad or directly.
     */
    override fun invoke() {
        // The ad path only schedules the backup, so startBackup is not called here whenever
        // runWithAd reports true.
        val displayed = fragment.runWithAd(fragment.adHelperUpload, NoOpAction)
        if (displayed) {
            // PlaylistBackupRunnable reads selectedFiles when it runs, so the files are taken one
            // second from now, not at this point.
            fragment.mainHandler.postDelayed(
                PlaylistBackupRunnable(fragment),
                1000L
            )
        } else {
            // Without the ad, the backup starts at once with the current selectedFiles.
            fragment.viewModel.startBackup(
                fragment.requireActivity(),
                fragment.selectedFiles
            )
        }
    }
}
