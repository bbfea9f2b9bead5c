/*
 * Uses MediaHost to save two recordings, each with a tag link and a pin, and deletes both from the
 * player list. It then opens the trash from settings, restores one recording and empties the trash
 * of the other. Each step waits with host.await on a condition over database rows or adapter
 * lists. close() clicks the toolbar's first image button, which the test uses both to leave
 * selection mode and to leave the trash.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.settings.SettingsFragment
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.trash.TrashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The trash: recordings deleted from the list are listed there only, and are restored
 * or deleted for good with their pins and tag links.
 */
@RunWith(RobolectricTestRunner::class)
class TrashJobTest {
    private val host = MediaHost()

    @Test
    fun deletedRecordingsAreRestoredOrDeletedForGoodWithTheirPinsAndTags() {
        val kept = host.save("Kept", 0.5)
        val gone = host.save("Gone", 0.5)
        host.rec.io {
            host.repository.insertTag(TagModel.newTag(5L, "Work"))
            // Both recordings share tag 5, so only the link rows show which recording's links
            // survive.
            host.repository.insertTagCrossRefs(listOf(AudioRecordTagCrossRef(kept.fileId, 5L), AudioRecordTagCrossRef(gone.fileId, 5L)))
            host.repository.insertPin(PinModel(1L, "a", 100L, kept.fileId))
            host.repository.insertPin(PinModel(2L, "b", 200L, gone.fileId))
        }
        val main = AppHost.launchMain()
        val player = host.playerList(main)
        for (record in listOf(kept, gone)) {
            host.row(player, record.fileId).findViewById<View>(R.id.btn_delete).performClick()
            AppHost.idle()
            host.confirm()
            // Deleting from the list only sets isDeleted, which comes back from the query as the
            // string "1".
            host.await { host.rec.rows("SELECT isDeleted FROM audio_record WHERE fileId = ?", record.fileId)[0][0] == "1" }
        }
        // Recordings marked as deleted no longer appear in the player list.
        host.await { player.adapter.currentList.isEmpty() }

        shadowOf(main).clickMenuItem(R.id.menu_settings)
        AppHost.idle(300)
        main.findViewById<View>(R.id.row_trash).performClick()
        AppHost.idle(300)
        val trash = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as TrashFragment
        val list = trash.fragmentPlayList
        // Both marked recordings are listed in the trash.
        host.await { list.adapter.currentList.size == 2 }
        // The toolbar's close first leaves the selection, and only then the trash.
        host.row(list, gone.fileId).performLongClick()
        close(main)
        assertFalse(list.adapter.selectionMode)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is TrashFragment)

        // The long click selects only kept, so restore applies to it alone.
        host.row(list, kept.fileId).performLongClick()
        trash.view!!.findViewById<View>(R.id.btn_restore).performClick()
        AppHost.idle()
        host.confirm()
        // kept returns to the player list while gone stays in the trash.
        host.await { host.shown(list) == listOf(gone.filePath) && host.shown(player) == listOf(kept.filePath) }
        assertEquals(listOf(listOf("0")), host.rec.rows("SELECT isDeleted FROM audio_record WHERE fileId = ?", kept.fileId))

        host.row(list, gone.fileId).performLongClick()
        trash.view!!.findViewById<View>(R.id.btn_empty_trash).performClick()
        AppHost.idle()
        host.confirm()
        host.await { list.adapter.currentList.isEmpty() }
        assertFalse(File(gone.filePath!!).exists())
        assertTrue(File(kept.filePath!!).exists())
        // Emptying the trash removed gone's row, pin and tag link; only kept's rows remain in all
        // three tables.
        assertEquals(listOf(kept.fileId.toString()), host.rec.rows("SELECT fileId FROM audio_record").map { it[0] })
        assertEquals(listOf(kept.fileId.toString()), host.rec.rows("SELECT pinFileId FROM pin").map { it[0] })
        assertEquals(listOf(kept.fileId.toString()), host.rec.rows("SELECT fileId FROM audio_file_tag").map { it[0] })
        assertEquals(View.VISIBLE, list.view!!.findViewById<View>(R.id.tv_no_record).visibility)
        // With the trash empty, its empty-trash button is disabled.
        assertFalse(trash.view!!.findViewById<View>(R.id.btn_empty_trash).isEnabled)
        // With no selection active, close now leaves the trash and returns to settings.
        close(main)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is SettingsFragment)
    }

    private fun close(main: MainActivity) {
        val toolbar = main.findViewById<Toolbar>(R.id.tool_bar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
        AppHost.idle(300)
    }
}
