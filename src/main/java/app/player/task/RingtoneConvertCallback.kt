/*
 * Passes an audio conversion's outcome to a completion callback: the view model's copy of the
 * converted file on success, null on failure.
 */
package app.player.task

import android.content.Context
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import cafe.adriel.androidaudioconverter.callback.IConvertCallback
import java.io.File

class RingtoneConvertCallback(
    private val onComplete: (File?) -> Unit,
    private val viewModel: PlaylistViewModel,
    private val context: Context,
    private val file: File,
) : IConvertCallback {
    /**
     * The converted MP3 is what gets copied to the ringtone folder.
     */
    override fun onSuccess(convertedFile: File) {
        onComplete(
            viewModel.copyToRingtoneFolder(
                context = context,
                inputFile = convertedFile
            )
        )
    }

    override fun onFailure(error: Exception) {
        // Failure is only printed; callers see it just as the null below.
        error.printStackTrace()
        onComplete(null)
    }
}
