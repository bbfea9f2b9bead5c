/*
 * Shares one recording through the system chooser. shareFile waits on sharePath with shareLoading
 * set to true, turns the path into a URI with getFileUri and builds an ACTION_SEND intent for
 * audio. migrateExtraStreamToClipData mirrors the stream URIs into ClipData with a read grant. Any
 * exception while building or starting the intent ends in an unsupported-feature toast.
 */
package app.player.task

import android.app.Activity
import android.content.Intent
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import app.ui.attrs.getFileUri
import app.ui.attrs.showToast
import java.io.File

suspend fun PlaylistViewModel.shareFile(activity: Activity, file: AudioRecordFile) {
    shareLoading.setValue(true)
    val path = sharePath(activity, file)
    shareLoading.setValue(false)


    try {
        val fileUri = getFileUri(activity, File(path))
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            val componentName = activity.componentName
            putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
            putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
            putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
            type = "audio/*"

            // Wrapping the URI in a list lets the ClipData helper take it, while a null URI from
            // getFileUri leaves uriList null and picks the else branch.
            val uriList = fileUri?.let { arrayListOf(it) }
            when {
                uriList != null && uriList.size > 1 -> {
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    migrateExtraStreamToClipData(uriList)
                }

                uriList != null && uriList.isNotEmpty() -> {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uriList[0])
                    migrateExtraStreamToClipData(uriList)
                }

                else -> {
                    action = Intent.ACTION_SEND
                    removeExtra(Intent.EXTRA_STREAM)
                    clipData = null
                    // Clears only the read-grant bit and keeps other flags such as
                    // FLAG_ACTIVITY_NEW_DOCUMENT.
                    flags = flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                }
            }
        }

        val chooserIntent = Intent.createChooser(intent, null)
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(chooserIntent)
    } catch (e: Exception) {
        e.printStackTrace()
        activity.showToast(R.string.msg_device_does_not_support_this_feature)
    }
}

/** What ShareCompat.IntentBuilder does with its streams: they go into ClipData with a read grant. */
private fun Intent.migrateExtraStreamToClipData(streams: ArrayList<android.net.Uri>) {
    val clip = android.content.ClipData(null, arrayOf(type), android.content.ClipData.Item(getCharSequenceExtra(Intent.EXTRA_TEXT), getStringExtra(Intent.EXTRA_HTML_TEXT), null, streams[0]))
    // With one stream this loop runs zero times, and each further URI becomes a URI-only item.
    for (i in 1 until streams.size) clip.addItem(android.content.ClipData.Item(streams[i]))
    clipData = clip
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
