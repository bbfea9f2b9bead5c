/*
 * Exercises the options behind a recording row's more button in the Player tab, using ListHost to
 * create records, find rows, click and query the database. option() opens the row's menu dialog
 * and taps one of its buttons. Results are then checked on disk, in SQL rows, in the share chooser
 * intent, in the rows and bytes of a MediaStoreProvider installed under MediaStore.AUTHORITY, and
 * in RingtoneManager's defaults. The last test builds CleanCacheWorker through the default
 * WorkerFactory with executors that run inline, so its work has finished by the time the future is
 * read.
 */
package com.elvemex.audiorecorder

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.player.rename.EditRecordTagFragment
import app.player.rename.RenameFragment
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.ListHost.app
import com.elvemex.audiorecorder.ListHost.click
import com.elvemex.audiorecorder.ListHost.io
import com.elvemex.audiorecorder.ListHost.item
import com.elvemex.audiorecorder.ListHost.names
import com.elvemex.audiorecorder.ListHost.playerTab
import com.elvemex.audiorecorder.ListHost.record
import com.elvemex.audiorecorder.ListHost.repo
import com.elvemex.audiorecorder.ListHost.row
import com.elvemex.audiorecorder.ListHost.rows
import com.elvemex.audiorecorder.ListHost.settle
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.service.worker.CleanCacheWorker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * A recording's options from its row's more button: rename, edit its tags, share one
 * or several, set as ringtone; the name rule, and the clean-up of shared copies.
 */
@RunWith(RobolectricTestRunner::class)
class RecordOptionsJobTest {
    /** MediaStore as Android keeps it: the rows inserted and the bytes written to each. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Row i of this list is the item with id i + 1.
         */
        val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Values are copied, and the id returned is the row count after adding, so ids start
            // at 1.
            rows += ContentValues(values)
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        /**
         * Maps an id back to its row (id 1 → rows[0]) and answers with the MIME type given at
         * insert.
         */
        override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri).toInt() - 1].getAsString(MediaStore.MediaColumns.MIME_TYPE)
        /**
         * Each id is backed by the cache file media-<id>. A write through the app and a later read
         * by the test therefore reach the same bytes.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
            File(context!!.cacheDir, "media-${ContentUris.parseId(uri)}"), ParcelFileDescriptor.parseMode(mode))
        /**
         * Query gives no cursor, and update and delete report zero rows. The tests check only
         * inserted rows and written bytes.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    private fun option(list: PlaylistFragment, name: String, button: Int) {
        // The more button opens a dialog, and the latest dialog is taken as that menu.
        click(row(list, name).findViewById(R.id.btn_more))
        click(ShadowDialog.getLatestDialog().findViewById(button))
    }

    /**
     * Finds the dialog fragment tagged with its class's simple name. It is null once the dialog
     * has been dismissed.
     */
    private fun dialog(list: PlaylistFragment, type: Class<*>) = list.childFragmentManager.findFragmentByTag(type.simpleName)?.view

    /** Types a name in the open rename dialog, saves, and returns the message it shows. */
    private fun rename(list: PlaylistFragment, name: String): CharSequence? {
        // Clears earlier toasts, so a null result means this save showed no message.
        ShadowToast.reset()
        val view = dialog(list, RenameFragment::class.java)!!
        view.findViewById<EditText>(R.id.edt_name).setText(name)
        click(view.findViewById(R.id.btn_save))
        return ShadowToast.getTextOfLatestToast()
    }

    /** The streams of the share chooser the app started last, read through their content URIs. */
    private fun sharedBytes(main: MainActivity): List<ByteArray> {
        // nextStartedActivity consumes the intent, so each call inspects the chooser started since
        // the last one.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A multiple share carries a list of streams, a single share carries one URI.
        val uris = if (send.action == Intent.ACTION_SEND_MULTIPLE) send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
            else listOf(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)
        // Every stream must be a content URI and is read back through the content resolver.
        return uris.map { uri -> assertEquals("content", uri.scheme); app.contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
    }

    @Test
    fun renameRetagShareAndSetAsRingtone() {
        // The 4000 bytes are checked later as the renamed file's length, so renaming must keep the
        // content.
        val memo = File(record(1, "memo.mp3", 4000).filePath!!)
        val other = File(record(2, "other.wav", 2000).filePath!!)
        // Room work runs off the main thread. The memo starts tagged with work (id 10) alone.
        io {
            listOf(TagModel(10, "work", 1), TagModel(11, "home", 2)).forEach { repo.insertTag(it) }
            repo.insertTagCrossRefs(listOf(AudioRecordTagCrossRef(1, 10)))
        }
        val mediaStore = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val main = AppHost.launchMain()
        val list = playerTab(main)

        option(list, "memo.mp3", R.id.btn_rename)
        // "other" is refused as existing even though that recording ends in .wav. "memo 2!" breaks
        // the name rule, and the file stays in place after both refusals.
        assertEquals(main.getString(R.string.msg_file_existed), rename(list, "other"))
        assertEquals(main.getString(R.string.msg_file_name_invalid), rename(list, "memo 2!"))
        assertTrue(memo.exists())
        // The saved name gains the old .mp3 extension, the file is moved, and filePath of fileId 1
        // follows it.
        rename(list, "new memo")
        val renamed = File(memo.parentFile, "new memo.mp3")
        assertFalse(memo.exists())
        assertEquals(4000L, renamed.length())
        assertEquals(listOf(listOf(renamed.path)), rows("SELECT filePath FROM audio_record WHERE fileId = ?", 1))
        assertEquals(listOf("other.wav", "new memo.mp3"), names(list))

        option(list, "new memo.mp3", R.id.btn_tags)
        val edit = dialog(list, EditRecordTagFragment::class.java)!!
        // A new tag, trip, is added. Starting from work alone, taps on work, home and trip must
        // leave exactly home and trip on the memo.
        edit.findViewById<EditText>(R.id.edt_tag).setText("trip")
        click(edit.findViewById(R.id.btn_add))
        val tags = edit.findViewById<RecyclerView>(R.id.rv_tags)
        for (name in listOf("work", "home", "trip")) click(item(tags, R.id.tv_tag_name, name))
        click(edit.findViewById(R.id.btn_save))
        assertEquals(listOf(listOf("home"), listOf("trip")),
            rows("SELECT name FROM audio_file_tag JOIN tags USING (tagId) WHERE fileId = ? ORDER BY name", 1))

        option(list, "new memo.mp3", R.id.btn_share)
        assertArrayEquals(renamed.readBytes(), sharedBytes(main).single())
        // A long press starts a selection, a tap adds other.wav, and the list's share button must
        // send both files' bytes.
        row(list, "new memo.mp3").performLongClick()
        settle()
        click(row(list, "other.wav"))
        click(list.requireView().findViewById(R.id.btn_share_list))
        assertEquals(setOf(renamed.readBytes().toList(), other.readBytes().toList()), sharedBytes(main).map { it.toList() }.toSet())

        // Without the right to write settings, the system screen is asked for, and the ringtone
        // is set once it comes back with the right granted.
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // With WRITE_SETTINGS denied, the app asks for the system settings screen, and no ringtone
        // is set yet.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        option(list, "new memo.mp3", R.id.btn_set_ringtone)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.action)
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        // Once the right is granted and the screen returns RESULT_OK, the app inserts one
        // MediaStore row flagged as ringtone and notification. Both defaults then point to it, and
        // its bytes equal the renamed file.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        settle()
        val entry = mediaStore.rows.single()
        assertEquals(true, entry.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE))
        assertEquals(true, entry.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION))
        val ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION))
        assertArrayEquals(renamed.readBytes(), app.contentResolver.openInputStream(ringtone)!!.use { it.readBytes() })
    }

    @Test
    fun aWavRecordingIsSetAsRingtoneAsItsMp3() {
        val media = MediaHost()
        val wav = File(media.save("tone", 1.0).filePath!!)
        // Registers the MIME types for both extensions, so the inserted row can be checked for the
        // MP3 type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg")
        val mediaStore = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val list = playerTab(AppHost.launchMain())
        option(list, "tone.wav", R.id.btn_set_ringtone)
        // Waits until the ringtone default has been set.
        media.await { RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null }

        // The WAV is stored as audio/mpeg, and its bytes are those of tone.mp3 written beside the
        // WAV.
        assertEquals("audio/mpeg", mediaStore.rows.single().getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION))
        assertArrayEquals(File(wav.parentFile, "tone.mp3").readBytes(), app.contentResolver.openInputStream(ringtone)!!.use { it.readBytes() })
    }

    @Test
    fun nameMustStartWithALetterAndHoldUpTo40LettersDigitsDashesUnderscoresOrSpaces() {
        val memo = File(record(1, "memo.mp3", 10).filePath!!)
        val main = AppHost.launchMain()
        val list = playerTab(main)
        option(list, "memo.mp3", R.id.btn_rename)
        // A blank name gets its own message. The refused names start with a digit or an
        // underscore, contain a dot or an accented letter, or run to 41 characters.
        assertEquals(main.getString(R.string.msg_enter_file_name), rename(list, "  "))
        for (name in listOf("2nd take", "_memo", "memo.v2", "mémo", "a".repeat(41))) {
            assertEquals(name, main.getString(R.string.msg_file_name_invalid), rename(list, name))
        }
        assertTrue(memo.exists())
        // 10 + 30 = 40 characters, the longest allowed. The dialog closes and the file is renamed.
        val longest = "Take-2_ok " + "x".repeat(30)
        rename(list, longest)
        assertNull(dialog(list, RenameFragment::class.java))
        assertTrue(File(memo.parentFile, "$longest.mp3").exists())
    }

    @Test
    fun cleanCacheWorkerDeletesSharedCopiesOnceTwoHoursOld() {
        val share = File(app.dataDir, "share").apply { mkdirs() }
        val now = System.currentTimeMillis()
        // 121 and 119 minutes lie on either side of two hours, so only the older file must be
        // deleted.
        val old = File(share, "old.mp3").apply { writeBytes(ByteArray(10)); setLastModified(now - TimeUnit.MINUTES.toMillis(121)) }
        val fresh = File(share, "new.mp3").apply { writeBytes(ByteArray(10)); setLastModified(now - TimeUnit.MINUTES.toMillis(119)) }
        val direct = Executor { it.run() }
        // Run attempt 0, with every executor running tasks on the calling thread.
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        // Made and started as WorkManager does when the periodic request falls due.
        val worker = WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(app, CleanCacheWorker::class.java.name, parameters)!!
        // Waits at most 10 s for the result, which must be Success.
        assertTrue(worker.startWork().get(10, TimeUnit.SECONDS) is ListenableWorker.Result.Success)
        assertFalse(old.exists())
        assertTrue(fresh.exists())
    }
}
