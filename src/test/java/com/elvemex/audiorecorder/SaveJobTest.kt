/*
 * Records audio through a RecordingHost whose ShadowAudioRecord source is fed a tone. The tests
 * drive MainActivity's record, bookmark, save and delete buttons, then check the saved file, the
 * Room tables read back with SQL, and the state of the service. host.tone() comes before the
 * record click so the recorder has samples to read. tearDown clears the shadow's source so that no
 * tone carries into the next test.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.record.TagModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Saving a recording with a name, tags and bookmarks, or discarding it.
 */
@RunWith(RobolectricTestRunner::class)
class SaveJobTest {
    /**
     * JUnit 4 builds a new test instance for each test, so each test gets its own host.
     */
    private val host = RecordingHost()

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    @Test
    fun savedUnderTypedNameWithTwoTagsAndABookmark() {
        // Seeds an existing tag with id 7 so the save dialog lists it next to the tag typed below.
        host.io { host.component.appRepositoryProvider.get().insertTag(TagModel.newTag(7L, "Meeting")) }
        host.tone()
        val main = AppHost.launchMain()
        main.findViewById<View>(R.id.btn_record).performClick()
        // About 700 ms of recording come before the bookmark, which gives it a non-zero position.
        host.run(700)

        main.findViewById<View>(R.id.btn_book_mark).performClick()
        AppHost.idle()
        val pinDialog = ShadowDialog.getLatestDialog()
        pinDialog.findViewById<EditText>(R.id.edt_note).setText("Intro")
        pinDialog.findViewById<View>(R.id.btn_save).performClick()
        host.run(700)

        main.findViewById<View>(R.id.btn_save).performClick()
        host.run(300)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_name).setText("Team sync")
        dialog.findViewById<EditText>(R.id.edt_tag).setText("Work")
        dialog.findViewById<View>(R.id.btn_add).performClick()
        host.run(300)
        val tags = dialog.findViewById<RecyclerView>(R.id.rv_tags)
        // The list is measured and laid out by hand so that its row views exist to be searched and
        // clicked.
        tags.measure(0, 0); tags.layout(0, 0, 500, 1000)
        (0 until tags.childCount).map { tags.getChildAt(it) }
            .first { row -> (row as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text == "Meeting" } } == true }
            .performClick()
        dialog.findViewById<View>(R.id.btn_save).performClick()
        host.run(1500)

        // Folder type 1 is the folder the tests read saved files from; the file takes the typed
        // name and the mp3 extension.
        val file = File(AppUtils.getFolderByType(main, 1), "Team sync.mp3")
        assertTrue(file.length() > 0)
        val record = host.rows("SELECT fileId, filePath FROM audio_record").single()
        assertEquals(file.absolutePath, record[1])
        // Both the seeded tag and the newly typed one are linked to the record, sorted by name.
        assertEquals(listOf("Meeting", "Work"), host.rows("SELECT t.name FROM audio_file_tag a JOIN tags t ON a.tagId = t.tagId WHERE a.fileId = ? ORDER BY t.name", record[0]!!).map { it[0] })
        val pin = host.rows("SELECT name, position, pinFileId FROM pin").single()
        assertEquals(listOf("Intro", record[0]), listOf(pin[0], pin[2]))
        // The bookmark came after about 700 ms, so its position is checked within a loose 300 to
        // 5000 ms window.
        assertTrue(pin[1]!!.toLong() in 300..5000)
        // The temporary file the service recorded into no longer exists once the file is saved.
        assertFalse(host.service!!.get().tempFile?.exists() == true)
    }

    @Test
    fun discardDeletesTheTemporaryFileAndWritesNoRow() {
        host.tone()
        val main = AppHost.launchMain()
        main.findViewById<View>(R.id.btn_record).performClick()
        host.run(800)
        main.findViewById<View>(R.id.btn_delete).performClick()
        host.run(300)
        val temp = host.service!!.get().tempFile!!
        // The confirmation dialog is still open, so the temporary file must still be there until
        // OK is pressed.
        assertTrue(temp.exists())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        host.run(800)
        assertFalse(temp.exists())
        assertTrue(host.rows("SELECT fileId FROM audio_record").isEmpty())
        // The connection's startTime goes back to 0 when the recording is discarded.
        assertEquals(0L, host.connection.startTime)
        assertTrue(shadowOf(host.service!!.get()).isStoppedBySelf)
    }

    @Test
    fun nameMustBeFreeAndStartWithALetterOfAtMost40Characters() {
        // Nothing is recorded here: the save dialog is opened straight away.
        val main = AppHost.launchMain()
        // An empty Taken.mp3 makes "Taken" a name that is already in use.
        File(AppUtils.getFolderByType(main, 1), "Taken.mp3").writeText("")
        main.findViewById<View>(R.id.btn_save).performClick()
        host.run(300)
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.edt_name)
        assertEquals("Record-1", name.text.toString())
        val save = dialog.findViewById<View>(R.id.btn_save)
        host.deliver()
        // Each refused name must show its own toast and leave the dialog open; the typed value
        // labels any failure.
        for ((typed, message) in listOf(
            " " to R.string.msg_enter_file_name,
            "1st take" to R.string.msg_file_name_invalid,
            "Take/2" to R.string.msg_file_name_invalid,
            "A".repeat(41) to R.string.msg_file_name_invalid,
            "Taken" to R.string.msg_file_existed
        )) {
            name.setText(typed)
            save.performClick()
            AppHost.idle(700)
            assertEquals(typed, main.getString(message), ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
        }
        // None of the refused names started the recording service.
        assertNull(shadowOf(host.app).nextStartedService)
        // Example of an accepted name: B, 37 x characters and _- make 40 characters, letter first.
        name.setText("B" + "x".repeat(37) + "_-")
        save.performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bookmarkNoteHasOneTo30Characters() {
        host.tone()
        val main = AppHost.launchMain()
        main.findViewById<View>(R.id.btn_record).performClick()
        host.run(1200)
        main.findViewById<View>(R.id.btn_book_mark).performClick()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val note = dialog.findViewById<EditText>(R.id.edt_note)
        val save = dialog.findViewById<View>(R.id.btn_save)
        // A blank note and a 31-character note are both refused and add no pin.
        for (typed in listOf("  ", "n".repeat(31))) {
            note.setText(typed)
            save.performClick()
            AppHost.idle(700)
            assertEquals(main.getString(R.string.msg_invalid_pin_note), ShadowToast.getTextOfLatestToast())
            assertTrue(host.connection.pins.isEmpty())
        }
        note.setText("n".repeat(30))
        save.performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)
        val pin = host.connection.pins.single()
        assertEquals("n".repeat(30), pin.name)
        // The bookmark was placed after about 1200 ms of recording, so its position is checked
        // within 1000 to 5000 ms.
        assertTrue(pin.position!! in 1000..5000)
    }
}
