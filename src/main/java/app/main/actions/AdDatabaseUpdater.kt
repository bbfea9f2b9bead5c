/*
 * Callable that takes a formatted date, reads that date's child of the ad database reference once,
 * and passes the snapshot to an AdExpirationListener for the file id.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import timber.log.Timber

class AdDatabaseUpdater(private val viewModel: MainViewModel, private val fileId: Long) : (String) -> Unit {
    override fun invoke(formattedDate: String) {
        Timber.d("======> start update ad database")
        val timestamp = viewModel.adDatabaseReference.child(formattedDate)
        timestamp.addListenerForSingleValueEvent(AdExpirationListener(fileId, viewModel, formattedDate))
    }
}
