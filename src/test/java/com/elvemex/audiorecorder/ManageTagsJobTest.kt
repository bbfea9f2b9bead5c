/*
 * Tests tag management from the Settings categories row, through the TagManageFragment dialog and
 * through the repository directly. Recordings come from ListHost.record. Links between recordings
 * and tags are inserted through the repository, and the tests then check the list shown in the
 * dialog and the tags and audio_file_tag tables. ListHost.settle gives Room's flows time to reach
 * the list after each change.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.TagManageFragment
import com.elvemex.audiorecorder.ListHost.click
import com.elvemex.audiorecorder.ListHost.confirm
import com.elvemex.audiorecorder.ListHost.io
import com.elvemex.audiorecorder.ListHost.item
import com.elvemex.audiorecorder.ListHost.record
import com.elvemex.audiorecorder.ListHost.repo
import com.elvemex.audiorecorder.ListHost.rows
import com.elvemex.audiorecorder.ListHost.settle
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.TagModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Managing tags from Settings' categories row: add, rename and delete. */
@RunWith(RobolectricTestRunner::class)
class ManageTagsJobTest {
    /** Each shown tag as its name and its count of recordings. */
    private fun shown(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map {
        // The count view's text already has its parentheses, so a row reads "work (2)".
        it.findViewById<EditText>(R.id.tv_tag_name).text.toString() + " " + it.findViewById<TextView>(R.id.tv_count).text
    }

    @Test
    fun addRenameAndDeleteTagsFromSettings() {
        record(1, "memo.mp3", 10)
        record(2, "call.mp3", 10)
        val main = AppHost.launchMain()
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        settle()
        click(main.findViewById(R.id.row_categories))
        val dialog = main.supportFragmentManager.findFragmentByTag(TagManageFragment::class.java.simpleName)!!.requireView()
        val input = dialog.findViewById<EditText>(R.id.edt_tag)
        val add = dialog.findViewById<View>(R.id.btn_add)
        val list = dialog.findViewById<RecyclerView>(R.id.rv_tags)

        // Clears earlier toasts so the latest one comes from the empty add.
        ShadowToast.reset()
        click(add)
        assertEquals(main.getString(R.string.msg_enter_tag), ShadowToast.getTextOfLatestToast())
        input.setText("work")
        click(add)
        input.setText("home")
        click(add)
        // home is listed first even though it was added second.
        assertEquals(listOf("home (0)", "work (0)"), shown(list))
        val work = rows("SELECT tagId FROM tags WHERE name = ?", "work").single()[0]!!.toLong()
        // The links go in through the repository, and the dialog picks them up from the flow after
        // settle.
        io { repo.insertTagCrossRefs(listOf(AudioRecordTagCrossRef(1, work), AudioRecordTagCrossRef(2, work))) }
        settle()
        assertEquals(listOf("home (0)", "work (2)"), shown(list))

        // The first edit press makes the name editable and the second one saves it. The row is
        // looked up again each time because its text changes.
        click(item(list, R.id.tv_tag_name, "work").findViewById(R.id.btn_edit))
        item(list, R.id.tv_tag_name, "work").findViewById<EditText>(R.id.tv_tag_name).setText("jobs")
        click(item(list, R.id.tv_tag_name, "jobs").findViewById(R.id.btn_edit))
        assertEquals(listOf(listOf("home"), listOf("jobs")), rows("SELECT name FROM tags ORDER BY name"))
        assertEquals(listOf("home (0)", "jobs (2)"), shown(list))

        click(item(list, R.id.tv_tag_name, "jobs").findViewById(R.id.btn_delete))
        // Delete asks first, and the links stay until the dialog is confirmed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, rows("SELECT * FROM audio_file_tag").size)
        confirm()
        assertEquals(listOf("home (0)"), shown(list))
        assertEquals(0, rows("SELECT * FROM audio_file_tag").size)
        // Deleting a tag removes its links but keeps both recordings.
        assertEquals(2, rows("SELECT * FROM audio_record").size)
    }

    @Test
    fun countsFollowTheLinksAddedAndRemoved() {
        record(1, "memo.mp3", 10)
        record(2, "call.mp3", 10)
        io { listOf(TagModel(1, "a", 1), TagModel(2, "b", 2)).forEach { repo.insertTag(it) } }
        // Reads the first value of the flow on a background thread, where Room allows queries.
        fun counts() = io { runBlocking { repo.observeTagsWithRecords().first() } }.map { it.tag.name to it.totalFile }
        assertEquals(listOf("a" to 0, "b" to 0), counts())
        io { repo.insertTagCrossRefs(listOf(AudioRecordTagCrossRef(1, 1), AudioRecordTagCrossRef(2, 1), AudioRecordTagCrossRef(1, 2))) }
        assertEquals(listOf("a" to 2, "b" to 1), counts())
        // Removes every link of recording 1. Tag a drops from 2 to 1, and tag b loses its only
        // link.
        io { repo.deleteTagsOfRecord(1) }
        assertEquals(listOf("a" to 1, "b" to 0), counts())
    }
}
