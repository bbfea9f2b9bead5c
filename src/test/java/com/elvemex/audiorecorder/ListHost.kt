package com.elvemex.audiorecorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.audio.repository.AudioRepository
import app.di.AppComponent
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordFile
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date
import kotlin.concurrent.thread

/**
 * What the recordings-list tests need around the app: saved recordings, the database, time for
 * Room and the list to deliver, and the Player tab's rows.
 */
object ListHost {
    val app get() = RuntimeEnvironment.getApplication()
    val component get() = (app as MainApplication).generatedComponent() as AppComponent
    val repo: AudioRepository get() = component.appRepositoryProvider.get()

    /** A recording of [size] bytes made [id] seconds after the epoch, saved as the recorder saves it. */
    fun record(id: Long, name: String, size: Int, deleted: Int = 0): AudioRecordFile {
        // The bytes follow a non-zero pattern, so the file has content of exactly size bytes.
        val file = File(AppUtils.getAppFolder(app, 1), name).apply { writeBytes(ByteArray(size) { (it * 7).toByte() }) }
        // id is in seconds and Date takes milliseconds, so id 2 gives 2000 ms after the epoch for
        // both dates.
        return AudioRecordFile(id, file.absolutePath, Date(id * 1000), Date(id * 1000), 1000L, 0L, size.toLong(), "", deleted, 0)
            .also { io { repo.insertRecord(it) } }
    }

    /** Runs block off the main thread, where Room allows database work. */
    fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        // join waits for the worker. runCatching carries its exception back so it is rethrown on
        // the caller's thread.
        thread { result = runCatching(block) }.join()
        // Never null here, because join has returned.
        return result!!.getOrThrow()
    }

    fun rows(sql: String, vararg args: Any): List<List<String?>> = io {
        component.databaseProvider.get().openHelper.readableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) List(c.columnCount) { c.getString(it) } else null }.toList()
        }
    }

    /** Lets Room's and the list's background work finish and its results reach the screen. */
    fun settle() = repeat(12) { Thread.sleep(25); AppHost.idle(60) }

    fun click(view: View) { view.performClick(); settle() }

    /** Presses OK in the confirmation dialog on screen. */
    fun confirm() = click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok))

    fun playerTab(main: MainActivity): PlaylistFragment {
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        settle()
        // The Player list sits two child fragment managers below the activity's fragments. first()
        // throws if the tab has none.
        return main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<PlaylistFragment>().first()
    }

    fun names(list: PlaylistFragment) = list.adapter.currentList.map { it.file.fileName }

    /** The shown row of a list whose text view [id] reads [text]. */
    fun item(list: RecyclerView, id: Int, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(id).text.toString() == text }

    fun row(list: PlaylistFragment, name: String): View =
        item(list.requireView().findViewById(R.id.rv_audio_record), R.id.tv_name, name)
}
