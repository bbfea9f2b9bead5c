/*
 * Turns a chosen audio format into a conversion request. Picking a format shows a dialog whose
 * message names that format. The lambda passed to showDialog then builds an intent for
 * ConvertAudioService and starts it. The intent carries the start-convert action, the record file
 * under the key "file" and the format's name under "format".
 */
package app.player.ui2

import android.content.Intent
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.service.ConvertAudioService
import app.ui.dialog.FormatDialog
import app.audio.recorder.format.AudioFormat

internal class FormatConvertListener(
    private val fragment: PlaylistFragment,
    private val file: AudioRecordFile
) : FormatDialog.FormatSelectedListener {
    override fun onFormatSelected(format: AudioFormat) {
        val title = fragment.getString(R.string.btn_convert)
        val message = fragment.getString(R.string.msg_confirm_convert_audio, format.format)
        // The service is started inside this lambda, so the context is resolved when the lambda
        // runs rather than when the format is picked.
        fragment.showDialog(title, message, resourceId = false) {
            val context = fragment.requireContext()
            val formatName = format.format
            Intent(context, ConvertAudioService::class.java).apply {
                action = "com.elvemex.audiorecorderstart_convert"
                putExtra("file", file)
                putExtra("format", formatName)
            }.also { context.startService(it) }
        }
    }
}
