/*
 * Tests the Now playing screen using PlayJobTest's helpers and the shadows from MediaSessionHost.
 * Playback starts from the list. The bottom bar's pin button opens NowPlayingFragment, and the
 * test reads its queue rows. A pin is then added through the pin dialog, renamed, tapped to seek
 * and deleted. Each step is checked both in the pin table and in the pin list nested inside the
 * playing row.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elvemex.audiorecorder.PlayJobTest.Companion.player
import com.elvemex.audiorecorder.PlayJobTest.Companion.tap
import com.elvemex.audiorecorder.PlayJobTest.Companion.text
import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Now playing screen: the queue with the playing record marked, and its pins added
 * at the playing position, renamed, sought to and deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, MediaSessionHost.RealTimeAudioTrack::class])
class NowPlayingJobTest {
    /**
     * Frames must be paused before the app starts, so that the screen's Choreographer exists
     * before the player's.
     */
    @Before fun setUp() = PlayJobTest.pauseFrames()

    /**
     * Each pin comes back as strings: its name, its position and pinFileId.
     */
    private fun pins() = ListHost.rows("SELECT name, position, pinFileId FROM pin")

    /** Types [note] into the open pin dialog and presses Save; false when Save is disabled. */
    private fun note(note: String): Boolean {
        // Assumes that the dialog shown most recently is the pin dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_note).setText(note)
        val save = dialog.findViewById<View>(R.id.btn_save)
        // A disabled Save means the note was rejected at the button itself, and nothing is tapped.
        if (!save.isEnabled) return false
        tap(save)
        return true
    }

    @Test
    fun nowPlayingShowsQueueAndItsPinsAddedRenamedSoughtToAndDeleted() {
        // song.wav is saved first as id 1 (3 s) and talk.wav as id 2 (12 s); the test then taps
        // talk.wav. That is why pins point at file 2.
        val main = PlayJobTest.play("talk.wav", "song.wav" to 3, "talk.wav" to 12)
        tap(main.findViewById<View>(R.id.bottom_player).findViewById(R.id.btn_pin))
        val nowPlaying = main.supportFragmentManager.fragments.filterIsInstance<NowPlayingFragment>().single()
        val screen = nowPlaying.requireView()
        val queue = screen.findViewById<RecyclerView>(R.id.recycler_view)
        fun row(i: Int) = queue.getChildAt(i)
        // The playing record is first in the queue, and only its row shows the now-playing mark.
        assertEquals(listOf("1. talk.wav", "2. song.wav"), (0 until queue.childCount).map { text(row(it), R.id.tv_title) })
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), (0 until queue.childCount).map { row(it).findViewById<View>(R.id.img_now_playing).visibility })

        // A pin at the playing position; a blank note cannot be saved and a long one is refused.
        tap(screen.findViewById<View>(R.id.bottom_player).findViewById(R.id.btn_pin))
        // Read after the tap's 700 ms settle; the stored pin must hold exactly this value.
        val at = player.currentPosition
        assertFalse(note("   "))
        // A 31-character note gets past the button check, but it is refused with a toast and the
        // dialog stays open.
        assertTrue(note("x".repeat(31)))
        assertEquals(main.getString(R.string.msg_invalid_pin_note), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(note("Chorus"))
        // The position is stored as a whole number and pinFileId is talk.wav's id, 2.
        assertEquals(listOf(listOf("Chorus", "$at", "2")), pins())
        val pin = row(0).findViewById<RecyclerView>(R.id.rv_pin_note).getChildAt(0)
        assertEquals("Chorus", text(pin, R.id.tv_note))

        // Clicking the note opens the rename dialog; run gives it time to show without tap's
        // longer wait.
        pin.findViewById<View>(R.id.tv_note).performClick(); PlayJobTest.run(300)
        assertTrue(note("Verse"))
        assertEquals(listOf(listOf("Verse", "$at", "2")), pins())
        assertEquals("Verse", text(row(0).findViewById<RecyclerView>(R.id.rv_pin_note).getChildAt(0), R.id.tv_note))

        // After 2 s of play, tapping the pin seeks back. The 800 ms tolerance covers the 700 ms
        // that tap runs after the seek.
        PlayJobTest.run(2000)
        assertTrue(player.currentPosition > at + 1500)
        tap(row(0).findViewById<RecyclerView>(R.id.rv_pin_note).getChildAt(0))
        assertEquals(at.toDouble(), player.currentPosition.toDouble(), 800.0)

        // Deleting the only pin empties the table and hides the row's pin list.
        tap(row(0).findViewById<RecyclerView>(R.id.rv_pin_note).getChildAt(0).findViewById(R.id.btn_delete))
        assertEquals(emptyList<List<String?>>(), pins())
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.rv_pin_note).visibility)

        // Back leaves the screen, and the detached fragment gives no context.
        main.onBackPressed(); PlayJobTest.run(300)
        // A null context shows that the fragment was detached by Back.
        assertNull(nowPlaying.context)
    }
}
