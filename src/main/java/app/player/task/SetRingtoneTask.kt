/*
 * Saves an existing file through the view model's media store call, or else shows a failure toast.
 */
package app.player.task

import android.content.Context
import android.widget.Toast
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import java.io.File

internal suspend fun setRingtoneTask(file: File?, context: Context, model: PlaylistViewModel) {
    // A null file and a file that does not exist both take the toast branch.
    if (file?.exists() == true) {
        model.saveToMediaStore(context, file)
    } else {
        Toast.makeText(context, R.string.msg_failed_to_set_ringtone, Toast.LENGTH_SHORT).show()
    }
}
