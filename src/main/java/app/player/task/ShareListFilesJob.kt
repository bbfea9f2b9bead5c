/*
 * Shares several recordings through one chooser. Each file path is resolved on the IO dispatcher,
 * turned into a share URI, and attached as a stream to a single audio intent, which is then
 * started from the activity.
 */
package app.player.task

import android.app.Activity
import android.content.Intent
import androidx.core.app.ShareCompat
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.attrs.showToast
import java.io.File

/**
 * Builds one share chooser for all records in the list; any exception but a cancellation, including
 * no app to handle it, ends in a toast instead of a crash.
 */
suspend fun shareListFilesJob(
    activity: Activity,
    list: List<AudioRecordWithTag>,
    viewModel: PlaylistViewModel,
) {
    try {
        val shareIntent = ShareCompat.IntentBuilder(activity)

        shareIntent.setType("audio/*")

        for (item in list) {

            // The path lookup runs off the main thread, and the items are handled one after
            // another.
            val shareablePath = withContext(Dispatchers.IO) {
                viewModel.getShareableFilePath(activity, item.file)
            }

            val uri = AppUtils.getShareUri(
                activity = activity,
                file = File(shareablePath),
            )

            // Files without a URI are left out without notice; if none remain, the chooser still
            // starts with no streams.
            if (uri != null)
                shareIntent.addStream(uri)
        }

        val intent = shareIntent
            .createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        activity.startActivity(intent)

    } catch (exception: Exception) {
        // Rethrown so that coroutine cancellation still propagates instead of ending in a toast.
        if (exception is CancellationException) throw exception
        exception.printStackTrace()

        activity.showToast(
            message = R.string.msg_device_does_not_support_this_feature
        )
    }
}
