/*
 * Tests the Player tab's recordings list through ListHost's helpers, together with unit checks of
 * RecordComparator, RecordFileAdapter's filter and the repository's record flows. The UI tests
 * save records with ListHost.record, launch MainActivity and act on playerTab's rows. After each
 * action, settle, click and confirm let the list catch up, and the test then checks the shown
 * names and the rows in the database. The later tests build AudioRecordWithTag values in memory
 * with rec and need no screen.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.RecordFileAdapter
import app.player.task.RecordComparator
import app.player.ui2.SelectTagsFragment
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.ListHost.click
import com.elvemex.audiorecorder.ListHost.confirm
import com.elvemex.audiorecorder.ListHost.io
import com.elvemex.audiorecorder.ListHost.names
import com.elvemex.audiorecorder.ListHost.playerTab
import com.elvemex.audiorecorder.ListHost.record
import com.elvemex.audiorecorder.ListHost.repo
import com.elvemex.audiorecorder.ListHost.row
import com.elvemex.audiorecorder.ListHost.rows
import com.elvemex.audiorecorder.ListHost.settle
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.TagModel
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/**
 * The recordings list in the Player tab: browsing with search, sort and the tag
 * filter, removing the tags of a selection, and moving recordings to the trash.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistJobTest {
    /** Three recordings 1 s and 2000 bytes apart, two tagged "work". */
    private fun savedRecordings() {
        // Ids 1, 3 and 2 make beta.mp3 the newest and alpha.wav the oldest; the third arguments
        // are 3000, 1000 and 5000.
        record(1, "alpha.wav", 3000)
        record(3, "beta.mp3", 1000)
        record(2, "gamma talk.m4a", 5000)
        // Tag 10, "work", goes on ids 3 and 2 (beta and gamma), so alpha.wav has no tags.
        io {
            repo.insertTag(TagModel(10, "work", 1))
            repo.insertTagCrossRefs(listOf(AudioRecordTagCrossRef(3, 10), AudioRecordTagCrossRef(2, 10)))
        }
    }

    @Test
    fun browseSearchSortFilterAndUntag() {
        savedRecordings()
        // A record with deleted = 1 is never shown in the list.
        record(4, "trashed.mp3", 50, deleted = 1)
        val main = AppHost.launchMain()
        val list = playerTab(main)
        val view = list.requireView()
        // Newest first until another order is picked.
        assertEquals(listOf("beta.mp3", "gamma talk.m4a", "alpha.wav"), names(list))

        click(view.findViewById(R.id.btn_search))
        // Search ignores case, so "TALK" matches only gamma talk.m4a.
        view.findViewById<EditText>(R.id.edt_search).setText("TALK")
        settle()
        assertEquals(listOf("gamma talk.m4a"), names(list))
        // Clearing the search brings back all three.
        click(view.findViewById(R.id.btn_clear))
        assertEquals(3, names(list).size)

        // Options 1 and 2 sort by name up and down. Options 3 and 4 sort by id order, oldest first
        // and then newest first. Options 5 and 6 sort by the third argument, rising and then
        // falling. Option 4 comes last and leaves newest first.
        val orders = mapOf(
            1 to listOf("alpha.wav", "beta.mp3", "gamma talk.m4a"),
            2 to listOf("gamma talk.m4a", "beta.mp3", "alpha.wav"),
            3 to listOf("alpha.wav", "gamma talk.m4a", "beta.mp3"),
            5 to listOf("beta.mp3", "alpha.wav", "gamma talk.m4a"),
            6 to listOf("gamma talk.m4a", "alpha.wav", "beta.mp3"),
            4 to listOf("beta.mp3", "gamma talk.m4a", "alpha.wav"))
        for ((option, expected) in orders) {
            click(view.findViewById(R.id.btn_sort))
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // Calls the popup's listener directly with the menu item whose id is option.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(option))
            settle()
            assertEquals("sort $option", expected, names(list))
        }

        click(view.findViewById(R.id.btn_tags))
        // The tags dialog is found by its class's simple name.
        val dialog = list.childFragmentManager.findFragmentByTag(SelectTagsFragment::class.java.simpleName) as DialogFragment
        settle()
        val tags = dialog.requireView().findViewById<RecyclerView>(R.id.rv_tags)
        // The list offers "work" first and then the entry for records without tags.
        assertEquals(listOf("work", main.getString(R.string.txt_no_tags)),
            (0 until tags.childCount).map { tags.getChildAt(it).findViewById<TextView>(R.id.tv_tag_name).text.toString() })
        // Choosing "work" limits the list to beta and gamma, and a chip for it appears.
        click(tags.getChildAt(0))
        click(dialog.requireView().findViewById(R.id.btn_ok))
        assertEquals(listOf("beta.mp3", "gamma talk.m4a"), names(list))
        val chips = view.findViewById<ChipGroup>(R.id.chip_group_tags)
        assertEquals("work", (chips.getChildAt(0) as Chip).text)
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        settle()
        assertEquals(3, names(list).size)
        assertEquals(0, chips.childCount)

        // A long click starts a selection with beta, and the click adds gamma. Deleting their
        // category after confirming removes every tag link but keeps the records.
        row(list, "beta.mp3").performLongClick()
        settle()
        click(row(list, "gamma talk.m4a"))
        click(view.findViewById(R.id.btn_delete_category))
        confirm()
        assertEquals(emptyList<List<String?>>(), rows("SELECT fileId FROM audio_file_tag"))
        assertTrue(list.adapter.currentList.all { it.tags.isNullOrEmpty() })
        assertEquals(3, names(list).size)
    }

    @Test
    fun deletingOneRowThenTwoSelectedMovesThemToTrash() {
        savedRecordings()
        val main = AppHost.launchMain()
        val list = playerTab(main)
        val view = list.requireView()

        // The row's delete button moves alpha.wav to the trash by setting isDeleted to 1.
        click(row(list, "alpha.wav").findViewById(R.id.btn_delete))
        confirm()
        assertEquals(listOf("beta.mp3", "gamma talk.m4a"), names(list))
        assertEquals(listOf(listOf("1", "1"), listOf("2", "0"), listOf("3", "0")),
            rows("SELECT fileId, isDeleted FROM audio_record ORDER BY fileId"))

        row(list, "beta.mp3").performLongClick()
        settle()
        click(row(list, "gamma talk.m4a"))
        // Deleting the selection trashes beta and gamma, and the empty-list text appears.
        click(view.findViewById(R.id.btn_delete_list))
        confirm()
        assertEquals(emptyList<String>(), names(list))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_no_record).visibility)
        assertEquals(listOf("1", "1", "1"), rows("SELECT isDeleted FROM audio_record").map { it[0] })
        // Trashing leaves each file in the recordings folder.
        assertTrue(AppUtils.getAppFolder(ListHost.app, 1).list()!!.toSet()
            .containsAll(listOf("alpha.wav", "beta.mp3", "gamma talk.m4a")))
    }

    /**
     * Builds a record at /r/<name> with a nullable date and size, and with tags named t<id>.
     */
    private fun rec(id: Long, name: String, time: Long?, size: Long?, vararg tags: Long) = AudioRecordWithTag(
        AudioRecordFile(id, "/r/$name", time?.let { Date(it) }, null, 0, 0, size, "", 0, 0),
        ArrayList(tags.map { TagModel(it, "t$it", 0) }), ArrayList())

    @Test
    fun comparatorIgnoresCaseAndTakesMissingValuesAsZero() {
        val lower = rec(1, "ab.mp3", 5000, 5000)
        val upper = rec(2, "AB.mp3", null, null)
        val b = rec(3, "b.mp3", 1000, 1000)
        // Option 1 compares names without case, so ab and AB are equal, and "ab" sorts before "b".
        assertEquals(0, RecordComparator(1).compare(lower, upper))
        assertTrue(RecordComparator(1).compare(upper, b) < 0)
        // A missing date counts as 0, so with option 3 record 2 comes first, then 1000 and then
        // 5000. With option 6, sizes fall from 5000 to 1000 to the missing one.
        assertEquals(listOf(2L, 3L, 1L), listOf(lower, upper, b).sortedWith(RecordComparator(3)).map { it.file.fileId })
        assertEquals(listOf(1L, 3L, 2L), listOf(upper, b, lower).sortedWith(RecordComparator(6)).map { it.file.fileId })
        // Under a second and under 1000 bytes apart still give an order.
        val near = listOf(rec(4, "c.mp3", 1900, 1800), rec(5, "d.mp3", 1200, 1500), rec(6, "e.mp3", 1600, 1000))
        // Dates 1900, 1200 and 1600 still sort as 5, 6, 4 by date. Sizes 1800, 1500 and 1000 sort
        // as 6, 5, 4 by size.
        assertEquals(listOf(5L, 6L, 4L), near.sortedWith(RecordComparator(3)).map { it.file.fileId })
        assertEquals(listOf(6L, 5L, 4L), near.sortedWith(RecordComparator(5)).map { it.file.fileId })
    }

    @Test
    fun filterMatchesNamesWithoutExtensionWithinTheSelectedTagsOrUntagged() {
        // The adapter is used without a view; records and selectedTagIds are set directly before
        // each filter call.
        val adapter = RecordFileAdapter(ArrayList(), false)
        adapter.records = arrayListOf(rec(1, "Memo one.mp3", 0, 0, 10), rec(2, "memo two.mp3", 0, 0, 11),
            rec(3, "memo three.mp3", 0, 0), rec(4, "call.mp3", 0, 0, 10))
        fun filtered(text: String, vararg tagIds: Long): List<Long> {
            adapter.selectedTagIds = tagIds.toList()
            adapter.filter.filter(text)
            settle()
            return adapter.currentList.map { it.file.fileId }
        }
        // Matching ignores case. "mp3" matches nothing, so the extension is left out of the match.
        assertEquals(listOf(1L, 2L, 3L), filtered("MEMO"))
        assertEquals(emptyList<Long>(), filtered("mp3"))
        // Tag 10 with empty text gives records 1 and 4. Adding -1 includes untagged records, so
        // "memo" gives 1 and 3.
        assertEquals(listOf(1L, 4L), filtered("", 10))
        assertEquals(listOf(1L, 3L), filtered("memo", 10, -1))
    }

    @Test
    fun observeRecordsGivesTheRecordsNotDeletedAndTheTrashTheOthers() {
        record(1, "kept.mp3", 10)
        record(2, "gone.mp3", 10, deleted = 1)
        // observeRecords gives only records that are not deleted, and observeDeletedRecords gives
        // only the trashed one.
        assertEquals(listOf(1L), io { runBlocking { repo.observeRecords().first() } }.map { it.file.fileId })
        assertEquals(listOf(2L), io { runBlocking { repo.observeDeletedRecords().first() } }.map { it.file.fileId })
    }
}
