/*
 * Resolves a shareable file path for a recording on the IO dispatcher and hands the string back to
 * the suspended caller.
 */
package app.player.task

import android.app.Activity
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaylistViewModel.sharePath(activity: Activity, file: AudioRecordFile): String =
    withContext(Dispatchers.IO) { getShareableFilePath(activity, file) }
