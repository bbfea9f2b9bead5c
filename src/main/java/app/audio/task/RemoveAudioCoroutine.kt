/*
 * Removes the span from start to end (milliseconds) out of an audio file. The source is cut into a
 * piece before start and a piece after end, and ffmpeg concatenates the two into a destination
 * file. On success the temp pieces are deleted and the edit is saved with the shortened duration.
 * On any failure the temp pieces are deleted and an error is shown for the file.
 */
package app.audio.task

import android.content.Context
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.service.EditAudioService
import media.ffmpeg.command.FfmpegCallbackAdapter
import media.ffmpeg.command.FfmpegCommand
import media.ffmpeg.command.callback.FfmpegListener
import media.ffmpeg.engine.FfmpegEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

suspend fun EditAudioService.removeAudio(
    context: Context, name: String?, src: File, start: Long, end: Long,
    file: AudioRecordFile, duration: Long, pins: List<PinModel>,
    tags: List<TagModel>, play: Boolean
) {
    // Get data folder from setting
    val folder = AppUtils.getFolderByType(context, preference.folderType ?: 1)
    // Temp pieces go in an "editor" subfolder, which is created if it is missing.
    val editor = File(folder, "editor")
    if (!editor.exists()) {
        editor.mkdirs()
    }

    // create file for cutter
    val tmp1 = File(editor, "${name ?: AppUtils.getBaseName(src)}_first_cutter.${AppUtils.getExtension(src)}")
    val tmp2 = File(editor, "${name ?: AppUtils.getBaseName(src)}_second_cutter.${AppUtils.getExtension(src)}")
    val tempFiles = arrayListOf(tmp1, tmp2)
    // The output sits beside the source; with no name it becomes "<base>_removed".
    val dest = File(src.parent, "${name ?: "${AppUtils.getBaseName(src)}_removed"}.${AppUtils.getExtension(src)}")
    try {
        Timber.d("======> start remove $start, $end")
        withContext(Dispatchers.IO) {
            // Milliseconds become seconds; for example, start 1500 yields a first piece from 0.0
            // to 1.5 s.
            cutAudio(src, tmp1, 0.0, start.toDouble() / 1000)
            // For example, end 4000 and duration 10000 give a second piece from 4.0 to 10.0 s.
            cutAudio(src, tmp2, end.toDouble() / 1000, duration.toDouble() / 1000)
            Timber.d("======> start merge: ${tmp1.exists()}, ${tmp2.exists()}")
            // Create listener
            val listener = object : FfmpegListener {
                override fun onFailure(e: Exception) {
                    e.printStackTrace()
                    deleteTempFiles(tempFiles)
                    val msg = context.getString(R.string.msg_fail_to_remove)
                    showError(msg, file.fileId)
                }

                override fun onSuccess(message: File) {
                    deleteTempFiles(tempFiles)
                    // For example, 10000 - (4000 - 1500) = 7500 ms.
                    val totalDuration = duration - (end - start)
                    saveEditedFile(file, pins, src, dest, tags, totalDuration, play, false)
                }
            }
            val args = arrayOf(
                "-i",
                FfmpegCommand.quote(tmp1.absolutePath),
                "-i",
                FfmpegCommand.quote(tmp2.absolutePath),
                "-filter_complex",
                "[0:a][1:a]concat=n=2:v=0:a=1",
                FfmpegCommand.quote(dest.absolutePath)
            )
            val command = FfmpegCommand().apply {
                this.listener = listener
            }
            val cmd = FfmpegCommand.join(args)
            try {
                FfmpegEngine.execute(cmd, FfmpegCallbackAdapter(command))
            } catch (e: Exception) {
                // A synchronous engine error goes through the same cleanup and error path as an
                // ffmpeg failure.
                command.listener.onFailure(e)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        deleteTempFiles(tempFiles)
        val msg = context.getString(R.string.msg_fail_to_remove)
        showError(msg, file.fileId)
    }
}
