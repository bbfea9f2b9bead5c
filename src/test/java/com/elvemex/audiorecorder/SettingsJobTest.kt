/*
 * Opens MainActivity's settings screen and changes each row through its dialog or toggle. Each
 * test then checks the stored preference, the text the row shows and what follows from it: window
 * flags, night mode, locale, started activities, and the sample rate and length of real
 * recordings. openSettings() must run first, because choose(), enterPrefix() and row() all go
 * through main. A theme or language change recreates the activity, so next() must replace main
 * before the rows are read again.
 */
package com.elvemex.audiorecorder

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Settings: each row stores its choice, shows it, and what reads the preference follows;
 * the file prefix rule; the rows that depend on the file format.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    /**
     * Set by openSettings and replaced through next() after a recreation, so rows are always
     * looked up in the current activity.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /**
     * The cast throws if the nav host shows any fragment other than SettingsFragment after the
     * menu click.
     */
    private fun openSettings(): SettingsFragment {
        main = AppHost.launchMain()
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        AppHost.idle(700)
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as SettingsFragment
    }

    private fun row(id: Int): View = main.findViewById(id)

    /**
     * Reads the tv_value text inside a row, which is where each row shows its current value.
     */
    private fun shown(id: Int) = row(id).findViewById<TextView>(R.id.tv_value).text.toString()

    /**
     * Matches by prefix rather than by exact text, so entries whose label carries more text after
     * the given string can still be picked.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString().startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Opens the row's dialog, picks the entry whose text starts with [choice] and confirms. */
    private fun choose(rowId: Int, choice: String) {
        row(rowId).performClick()
        AppHost.idle(700)
        val dialog = ShadowDialog.getLatestDialog()
        // Takes the first match in depth-first order, so when two entries share a prefix the
        // earlier one wins.
        var entry = find(dialog.window!!.decorView, choice)!!
        // Climbs to the nearest ancestor that can take the click, because the matched text view
        // may not handle it itself.
        while (!entry.hasOnClickListeners() && !entry.isClickable) entry = entry.parent as View
        entry.performClick()
        AppHost.idle(100)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        AppHost.idle(100)
    }

    /** The activity that took over from [main] when it was recreated (it keeps main's view model). */
    private fun next(created: List<Activity>) =
        created.filterIsInstance<MainActivity>().last { it.viewModel() === main.viewModel() && it !== main }

    private fun enterPrefix(prefix: String) {
        row(R.id.row_file_prefix).performClick()
        AppHost.idle(700)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_name).setText(prefix)
        dialog.findViewById<View>(R.id.btn_save).performClick()
        AppHost.idle(100)
    }

    @Test
    fun eachRowStoresAndShowsItsChoiceAndWhatReadsItFollows() {
        openSettings()
        val prefs = main.prefersManager

        // Picks the entry labelled with AppUtils' size format for 500 MiB; the row then shows the
        // formatSpace form of the same byte count.
        choose(R.id.row_minimum_space, AppUtils.formatSize(500L * 1024 * 1024))
        assertEquals(500L * 1024 * 1024, prefs.minimumSpace)
        assertEquals(AppUtils.formatSpace(500L * 1024 * 1024), shown(R.id.row_minimum_space))

        choose(R.id.row_folder, main.getString(R.string.txt_device))
        // The device folder is stored as folder type 1.
        assertEquals(1, prefs.folderType)
        assertEquals(main.getString(R.string.txt_device), shown(R.id.row_folder))

        // RecordingService reads the extension, the quality and the bit rate from these preferences
        // when it starts.
        choose(R.id.row_audio_quality, main.resources.getStringArray(R.array.audio_quality)[2])
        // The third entry of the quality array, index 2, is stored as 3.
        assertEquals(3, prefs.audioQuality)
        assertEquals(main.resources.getStringArray(R.array.audio_quality)[2], shown(R.id.row_audio_quality))
        choose(R.id.row_bit_rate, "128kbps")
        assertEquals(128, prefs.bitRate)
        choose(R.id.row_file_type, "WAV")
        // The extension is stored in lower case, although the entry reads WAV.
        assertEquals("wav", prefs.fileExtension)
        assertEquals("wav", shown(R.id.row_file_type))

        enterPrefix("Memo_1")
        assertEquals("Memo_1", prefs.filePrefix)
        assertEquals("Memo_1", shown(R.id.row_file_prefix))

        row(R.id.row_screen_on).performClick()
        AppHost.idle(100)
        assertEquals(true, prefs.screenOn)
        // Turning on screen-on leaves pauseOnCall unset or false.
        assertEquals(false, prefs.pauseOnCall ?: false)
        // The keep-screen-on flag is on the current window right away.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // The phone-state permission is granted before the toggle, so pause-on-call is tested with
        // the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        row(R.id.row_pause_on_call).performClick()
        AppHost.idle(100)
        assertEquals(true, prefs.pauseOnCall)
        assertEquals(true, prefs.screenOn)

        row(R.id.row_share).performClick()
        assertEquals(Intent.ACTION_SEND, shadowOf(main).nextStartedActivity.action)
        row(R.id.row_feedback).performClick()
        assertEquals("mailto", shadowOf(main).nextStartedActivity.data?.scheme)

        // Records every activity created from here on, so that the recreations caused by the theme
        // and language changes can be followed.
        val created = mutableListOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { created += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        row(R.id.row_theme).performClick()
        AppHost.idle(700)
        assertEquals(1, prefs.selectedTheme)
        // One click on the theme row selects dark: selectedTheme becomes 1 and the default night
        // mode becomes YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The theme change recreated the activity, so later row lookups must use the new instance.
        main = next(created)
        assertEquals(main.getString(R.string.theme_dark), shown(R.id.row_theme))

        choose(R.id.row_language, "Catalan")
        AppHost.idle(700)
        assertEquals("ca", prefs.languageCode)
        // Uses next() again, because the language change recreated the activity a second time.
        assertEquals("ca", next(created).resources.configuration.locales[0].language)
    }

    @Test
    fun aPrefixMustStartWithALetterAndHoldOnlyLettersDigitsDashAndUnderscore() {
        openSettings()
        val prefs = main.prefersManager
        // Four refusals: a leading digit, a space, a dot, and 31 letters. Each dialog stays open
        // and is dismissed before the next try.
        for (refused in listOf("1rec", "my rec", "rec.01", "a".repeat(31))) {
            enterPrefix(refused)
            assertEquals(main.getString(R.string.msg_file_prefix_invalid), ShadowToast.getTextOfLatestToast())
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            ShadowDialog.getLatestDialog().dismiss()
            AppHost.idle(700)
        }
        // No refused prefix was stored.
        assertEquals(null, prefs.filePrefix)
        enterPrefix("   ")
        // A blank prefix shows its own toast, not the invalid-prefix one.
        assertEquals(main.getString(R.string.msg_enter_file_prefix), ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().dismiss()
        AppHost.idle(700)
        // Accepted: r, dash, underscore and 27 nines make 30 characters; since 31 letters were
        // refused, this is the longest prefix checked to pass.
        enterPrefix("r-_" + "9".repeat(27))
        assertEquals("r-_" + "9".repeat(27), prefs.filePrefix)
    }

    @Test
    fun qualityIsNotOfferedFor3gpNorBitRateForOtherThanMp3() {
        openSettings()
        // Both rows start enabled with the default file type.
        assertTrue(row(R.id.row_audio_quality).isEnabled && row(R.id.row_bit_rate).isEnabled)

        choose(R.id.row_file_type, "3GP")
        assertFalse(row(R.id.row_audio_quality).isEnabled)
        assertFalse(row(R.id.row_bit_rate).isEnabled)
        assertEquals(main.getString(R.string.msg_audio_quality_not_available), shown(R.id.row_audio_quality))
        val before = ShadowDialog.getLatestDialog()
        row(R.id.row_audio_quality).performClick()
        AppHost.idle(100)
        // The disabled quality row opened no dialog, so the latest dialog is still the one from
        // before.
        assertTrue(before === ShadowDialog.getLatestDialog())

        choose(R.id.row_file_type, "AAC")
        assertTrue(row(R.id.row_audio_quality).isEnabled)
        // AAC enables quality again but not bit rate.
        assertFalse(row(R.id.row_bit_rate).isEnabled)
    }

    @Test
    fun wavMp3AndAacRecordAtTheChosenQualitysRateAnd3gpAt8000Hz() {
        val host = RecordingHost()
        val qualities = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.audio_quality)
        openSettings()
        // Each triple is file type, index into the quality array and expected sample rate: index 0
        // gives 16000 Hz for WAV and MP3, index 3 gives 48000 Hz.
        for ((format, quality, rate) in listOf(Triple("WAV", 0, 16000), Triple("MP3", 0, 16000), Triple("WAV", 3, 48000))) {
            choose(R.id.row_file_type, format)
            choose(R.id.row_audio_quality, qualities[quality])
            // Goes back from settings to the recording screen before recording.
            main.onBackPressed()
            AppHost.idle(700)
            // The tone is made at the expected rate; its sample count gives the length checked
            // after decoding.
            val tone = host.tone(rate = rate)
            main.findViewById<View>(R.id.btn_record).performClick()
            host.run(1000)
            assertEquals(rate, host.service!!.get().audioRecord!!.sampleRate)
            main.findViewById<View>(R.id.btn_save).performClick()
            host.run(300)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.edt_name).setText("$format $rate")
            dialog.findViewById<View>(R.id.btn_save).performClick()
            host.run(1500)

            // The file is named after format and rate, with the format in lower case as extension,
            // e.g. "WAV 16000.wav".
            val file = File(AppUtils.getFolderByType(main, 1), "$format $rate.${format.lowercase()}")
            if (format == "WAV") {
                val bytes = file.readBytes()
                // Reads fields at the offsets of the 44-byte canonical WAV header: sample rate at
                // 24 and data size at 40, which must equal the file size minus 44.
                val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                assertEquals("RIFF", String(bytes, 0, 4))
                assertEquals("WAVE", String(bytes, 8, 4))
                assertEquals(rate, header.getInt(24))
                assertEquals(bytes.size - 44, header.getInt(40))
            }
            // An MP3 also holds LAME's start delay (1105 samples) and a last frame padded to 576 samples.
            val extra = if (format == "MP3") 1681 * 1000L / rate else 0L
            // decode returns a sample count at 44100 Hz, turned into milliseconds here.
            val decoded = host.decode(file).first * 1000L / 44100
            // Example: MP3 at 16000 Hz gives extra = 1681000 / 16000 = 105 ms. The decoded length
            // must then be within 30 + 52 = 82 ms of the tone length plus 52, a range from 30 ms
            // short to 134 ms over. For WAV extra is 0, so the range is ±30 ms.
            assertTrue("decoded $decoded ms of ${tone.samples}", abs(decoded - tone.samples * 1000L / rate - extra / 2) < 30 + extra / 2)
            shadowOf(main).clickMenuItem(R.id.menu_settings)
            AppHost.idle(700)
        }

        // These formats go through MediaRecorder. AAC keeps the quality chosen last in the loop
        // above, index 3, so it expects 48000 Hz; 3GP expects 8000 Hz.
        for ((format, rate) in listOf("AAC" to 48000, "3GP" to 8000)) {
            choose(R.id.row_file_type, format)
            main.onBackPressed()
            AppHost.idle(700)
            main.findViewById<View>(R.id.btn_record).performClick()
            host.run(300)
            assertEquals(rate, shadowOf(host.service!!.get().mediaRecorder).audioSamplingRate)
            // Discards each recording with delete and OK, so no file or row is left before the
            // next format.
            main.findViewById<View>(R.id.btn_delete).performClick()
            host.run(300)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
            host.run(300)
            shadowOf(main).clickMenuItem(R.id.menu_settings)
            AppHost.idle(700)
        }
    }
}
