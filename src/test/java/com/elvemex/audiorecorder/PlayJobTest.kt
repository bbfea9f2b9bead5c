/*
 * Tests playback of saved recordings, driving the app through its bottom bar, notification
 * actions, transport controls, audio focus and broadcasts. The companion's helpers are also used
 * by NowPlayingJobTest. saved writes a WAV and its row, play launches the app and taps a row, run
 * and tap advance the clock, and service and player reach the service's ExoPlayer. The @Config
 * shadows send MediaController calls through MediaSessionHost and make AudioTrack play on the test
 * clock, so positions advance only as run advances the clock. Every test must call pauseFrames
 * before play.
 */
package com.elvemex.audiorecorder

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.ListHost.io
import com.elvemex.audiorecorder.ListHost.repo
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.util.Date

/**
 * Playing a saved recording: the bottom player, PlayAudioService with its session and
 * notification, the queue, speed, seeking, repeat and audio focus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, MediaSessionHost.RealTimeAudioTrack::class])
class PlayJobTest {
    companion object {
        /** A saved recording: a mono 8 kHz WAV of [seconds] s in the recordings folder and its row. */
        fun saved(id: Long, name: String, seconds: Int): AudioRecordFile {
            // The file goes straight into the app's folder of type 1, next to the recordings the
            // list reads.
            val file = File(AppUtils.getAppFolder(ListHost.app, 1), name)
            // Data bytes are 8000 Hz × 2 bytes per mono 16-bit sample, so 3 s gives 48000 bytes.
            val data = seconds * 16000
            RandomAccessFile(file, "rw").use { f ->
                fun int(v: Int, bytes: Int) = f.write(ByteArray(bytes) { (v shr (8 * it)).toByte() })
                // A RIFF size of 36 + data, then a 16-byte fmt chunk with PCM format 1 and one
                // channel.
                f.writeBytes("RIFF"); int(36 + data, 4); f.writeBytes("WAVEfmt "); int(16, 4); int(1, 2); int(1, 2)
                // A byte rate of 16000 and a block align of 2 follow from 8000 Hz and 16-bit mono;
                // then comes the data chunk's length.
                int(8000, 4); int(16000, 4); int(2, 2); int(16, 2); f.writeBytes("data"); int(data, 4)
                // Fills the data with a repeating byte pattern made from each index.
                f.write(ByteArray(data) { (it * 31).toByte() })
            }
            // The id also sets the date in seconds, so higher ids are newer. The duration is
            // seconds × 1000 ms, and the size includes the 44-byte header.
            return AudioRecordFile(id, file.path, Date(id * 1000), Date(id * 1000), seconds * 1000L, 0L, file.length(), "", 0, 0)
                .also { io { repo.insertRecord(it) } }
        }

        /**
         * Frames come as the clock passes them (unpaused, each frame moves the clock, so the seek
         * bar's animation would run to its end at once); the screen's Choreographer is made before
         * the player's, so that the vsync reaches it.
         */
        fun pauseFrames() { ShadowChoreographer.setPaused(true); Choreographer.getInstance() }

        /** Saves the recordings (oldest first; the list shows the newest on top), starts the app and taps [name]. */
        fun play(name: String, vararg names: Pair<String, Int>): MainActivity {
            // Ids run from 1 in the order given, so later pairs are newer and appear higher in the
            // list.
            names.forEachIndexed { i, (n, seconds) -> saved(i + 1L, n, seconds) }
            // The row is found by name, so [name] must be one of the saved names.
            return AppHost.launchMain().also { tap(ListHost.row(ListHost.playerTab(it), name)) }
        }

        /** Lets the app's clock run, with time for the database and the player's threads. */
        fun run(millis: Long) = repeat((millis / 50).toInt()) { Thread.sleep(20); AppHost.idle(50) }

        /**
         * Every tap is followed by 700 ms on the clock, which the position checks below allow for.
         */
        fun tap(view: View) { view.performClick(); run(700) }

        fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

        /**
         * Read afresh on each use, so it reaches the new service after bindPlayerService.
         */
        val service get() = AppHost.playerService
        /**
         * Fails when the service has no player yet.
         */
        val player get() = service.mPlayer.player!!
        fun viewModel(main: MainActivity) = ViewModelProvider(main)[MainViewModel::class.java]
    }

    private lateinit var main: MainActivity
    private val bar get() = main.findViewById<View>(R.id.bottom_player)
    /**
     * Comes from the controller side, so it shows what reached the app through MediaSessionHost's
     * session.
     */
    private val state get() = viewModel(main).audioConnection.playbackState.value!!.state
    private val title get() = viewModel(main).audioConnection.metadata.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE)

    @Before fun setUp() = pauseFrames()

    /**
     * Checks the six choices, then calls the popup's click listener directly with the item that
     * has the given title.
     */
    private fun speed(item: String) {
        tap(bar.findViewById(R.id.btn_play_speed))
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(listOf("0.25x", "0.5x", "1.0x", "1.5x", "2.0x", "3.0x"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick((0 until menu.size()).map { menu.getItem(it) }.first { it.title == item })
        run(300)
    }

    @Test
    fun tapRowPlaysInBottomPlayerThenPauseSeekSpeedNextAndClose() {
        main = play("talk.wav", "song.wav" to 3, "talk.wav" to 12)
        // The service runs in the foreground under notification 888, which the later checks look
        // up.
        assertEquals(888, shadowOf(service).lastForegroundNotificationId)
        assertEquals("talk.wav", text(bar, R.id.tv_record_name))
        assertEquals("0:12", text(bar, R.id.tv_end_time))
        val started = player.currentPosition
        run(2000)
        // With AudioTrack following the clock, 2000 ms of run moves the position by about 2000 ms.
        assertEquals(started + 2000.0, player.currentPosition.toDouble(), 200.0)
        assertEquals(AppUtils.formatTime(player.currentPosition / 1000, false, 1), text(bar, R.id.tv_start_time))

        tap(bar.findViewById(R.id.btn_play_pause))
        val paused = player.currentPosition
        run(1000)
        // While paused, the position does not move at all.
        assertEquals(paused, player.currentPosition)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)
        tap(bar.findViewById(R.id.btn_fast_forward))
        // Fast forward skips 5 s and leaves the player paused.
        assertEquals(paused + 5000.0, player.currentPosition.toDouble(), 50.0)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)

        speed("2.0x")
        assertEquals(2f, player.playbackParameters.speed)
        assertEquals("2x", text(bar, R.id.btn_play_speed))

        // talk.wav is newest, so it is first in the queue, and next goes to song.wav.
        tap(bar.findViewById(R.id.btn_next))
        assertEquals("song.wav", title)
        assertEquals("song.wav", text(bar, R.id.tv_record_name))
        assertTrue(player.playWhenReady)

        // Close stops playback, leaves the foreground, removes notification 888 and stops the
        // service.
        tap(bar.findViewById(R.id.btn_close))
        assertFalse(player.playWhenReady)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertNull(shadowOf(ListHost.app.getSystemService(NotificationManager::class.java)).getNotification(888))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun queueStopsAtItsEndsTrackEndPausesOrRepeatsAndMissingFileIsReported() {
        // b.wav (id 2) is newer than a.wav, so it comes first in the queue.
        main = play("b.wav", "a.wav" to 1, "b.wav" to 1)
        // Previous on the first track and next on the last one pause and keep the track.
        tap(bar.findViewById(R.id.btn_prev))
        assertEquals("b.wav", title)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)
        tap(bar.findViewById(R.id.btn_next))
        assertEquals("a.wav", title)
        assertTrue(player.playWhenReady)
        // playNext returns false on the last track, and playback pauses on a.wav.
        assertFalse(viewModel(main).playNext(main))
        run(300)
        assertEquals("a.wav", title)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)

        // Without repeat the end of the track pauses; with it the track starts again.
        tap(bar.findViewById(R.id.btn_play_pause))
        // a.wav lasts 1 s, so 1.5 s reaches its end. The player is ENDED while the session reports
        // PAUSED.
        run(1500)
        assertEquals(Player.STATE_ENDED, player.playbackState)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)
        // The custom action reaches the service's onCustomAction through MediaSessionHost's
        // send-to-on mapping; repeat_mode 1 turns repeat on.
        viewModel(main).audioConnection.transportControls.sendCustomAction("com.elvemex.audiorecorder.repeat", bundleOf("repeat_mode" to 1))
        tap(bar.findViewById(R.id.btn_play_pause))
        // 2.5 s is longer than one 1-s pass, and the track is still playing.
        run(2500)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state)
        assertTrue(player.playWhenReady && player.playbackState != Player.STATE_ENDED)

        // A recording whose file is gone is reported, and what plays stays.
        File(AppUtils.getAppFolder(ListHost.app, 1), "b.wav").delete()
        // The row is still listed after its file is deleted; tapping it only shows the toast.
        tap(ListHost.row(ListHost.playerTab(main), "b.wav"))
        assertEquals(main.getString(R.string.msg_file_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals("a.wav", title)
    }

    @Test
    fun speedAndSeekStayInBoundsFromBarAndNotification() {
        // talk.wav is id 1 and 6 s long, and song.wav is 3 s; the test plays talk.wav.
        main = play("talk.wav", "talk.wav" to 6, "song.wav" to 3)
        speed("0.25x")
        assertEquals(0.25f, player.playbackParameters.speed)
        speed("3.0x")
        assertEquals(3f, player.playbackParameters.speed)

        tap(bar.findViewById(R.id.btn_play_pause))
        assertTrue(player.currentPosition in 1000..4000)
        // The notification's next and previous actions seek 5 s, within the track.
        val actions = shadowOf(ListHost.app.getSystemService(NotificationManager::class.java)).getNotification(888).actions
        // Sends the action's saved intent straight to onStartCommand. Action 2 skips forward and
        // action 0 skips back.
        fun press(action: Int) { service.onStartCommand(shadowOf(actions[action].actionIntent).savedIntent, 0, 1); run(300) }
        press(2)
        // A 5 s skip past the end stops at the track's 6 s length; a skip back from there lands at
        // 1000.
        assertEquals(6000.0, player.currentPosition.toDouble(), 2.0)
        press(0)
        assertEquals(1000.0, player.currentPosition.toDouble(), 2.0)

        tap(bar.findViewById(R.id.btn_slow_forward))
        // Slow forward from 1000 stops at 0; fast forward then gives 5000, and again stops at
        // 6000.
        assertEquals(0L, player.currentPosition)
        tap(bar.findViewById(R.id.btn_fast_forward))
        assertEquals(5000L, player.currentPosition)
        tap(bar.findViewById(R.id.btn_fast_forward))
        assertEquals(6000.0, player.currentPosition.toDouble(), 2.0)

        // A service made again, with a new player, plays at the speed chosen before.
        AppHost.bindPlayerService()
        tap(ListHost.row(ListHost.playerTab(main), "song.wav"))
        assertEquals(3f, player.playbackParameters.speed)
    }

    @Test
    fun resumingTheScreenAgainAddsNoFurtherObservers() {
        main = play("talk.wav", "talk.wav" to 3)
        // Reads the size of LiveData's private mObservers map by reflection.
        fun observers(data: LiveData<*>) =
            (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()
        val watched = listOf(viewModel(main).connectedController, ListHost.playerTab(main).viewModel.stateLiveData)
        val before = watched.map { observers(it) }
        // Two rounds of pause and resume must leave each observer count as it was.
        repeat(2) { AppHost.mainController.pause().resume(); run(100) }
        assertEquals(before, watched.map { observers(it) })
    }

    @Test
    fun focusLossDucksPausesOrStopsAndUnplugPauses() {
        main = play("talk.wav", "talk.wav" to 12)
        // Calls the app's own focus listener from its last focus request directly.
        val focus = shadowOf(ListHost.app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        fun change(focusChange: Int) { focus.onAudioFocusChange(focusChange); run(100) }
        change(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // Ducking lowers the volume to 0.3, and focus gain restores 1.
        assertEquals(0.3f, (player as SimpleExoPlayer).volume)
        change(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1f, (player as SimpleExoPlayer).volume)
        change(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        // A transient loss only pauses.
        assertFalse(player.playWhenReady)

        val controls = viewModel(main).audioConnection.transportControls
        controls.play(); run(500)
        change(AudioManager.AUDIOFOCUS_LOSS)
        // A permanent loss stops the player down to IDLE. Play prepares it again, resuming no
        // earlier than where it stopped.
        assertEquals(Player.STATE_IDLE, player.playbackState)
        val stoppedAt = player.currentPosition
        controls.play(); run(1000)
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.currentPosition >= stoppedAt)

        // The noisy broadcast pauses playback and the session reports PAUSED.
        ListHost.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)); run(300)
        assertFalse(player.playWhenReady)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)
    }
}
