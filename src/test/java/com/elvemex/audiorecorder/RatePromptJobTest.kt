package com.elvemex.audiorecorder

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.feedback.FeedbackDialogFragment
import com.elvemex.audiorecorder.main.MainActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rate prompt and in-app feedback: the prompt shows on the 2nd start and every 10th
 * after unless the user said never; feedback is stored under FEEDBACK; the store page opens.
 */
@RunWith(RobolectricTestRunner::class)
class RatePromptJobTest {
    private val prefs
        get() = ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .preferencesManagerProvider.get()

    /** Starts the app and lets the 1 s rate check run; returns the main screen. */
    private fun start(): MainActivity = AppHost.launchMain().also { AppHost.idle(1000) }

    /**
     * A dialog that was never made counts as not shown.
     */
    private fun rateShown(main: MainActivity) = main.rateDialog?.dialog?.isShowing == true

    private fun click(main: MainActivity, id: Int) {
        main.rateDialog!!.dialog!!.findViewById<View>(id).performClick()
        AppHost.idle(100)
    }

    /** The entries stored under FEEDBACK, as the stand-in database holds them now. */
    private fun feedback(): Map<*, *> {
        // Stays null if the callback does not come within 200 ms; that, an empty FEEDBACK or a
        // cancel all give an empty map.
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference("FEEDBACK").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        AppHost.idle(200)
        return value as? Map<*, *> ?: emptyMap<Any, Any>()
    }

    /** Checks the reasons at [positions], types [text] and submits; returns the new FEEDBACK entry. */
    private fun submit(dialog: FeedbackDialogFragment, positions: List<Int>, text: String): Any? {
        // The new entry is found by comparing keys; single() fails if the submit stored none or
        // more than one.
        val before = feedback().keys
        val view = dialog.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_feedback)
        // Needs the rows laid out; a missing holder fails the test.
        positions.forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        view.findViewById<EditText>(R.id.edt_feedback).setText(text)
        view.findViewById<View>(R.id.btn_submit).performClick()
        AppHost.idle(100)
        return feedback().filterKeys { it !in before }.values.single()
    }

    @Test
    fun theSecondStartAsksForARatingTheThirdDoesNotAndNeverStopsIt() {
        assertFalse(rateShown(start()))
        val second = start()
        assertTrue(rateShown(second))
        click(second, R.id.rate_later)
        assertFalse(rateShown(second))
        assertFalse(rateShown(start()))

        // The 20th start asks again, unless the user said never.
        prefs.openCount = 19
        val twentieth = start()
        assertTrue(rateShown(twentieth))
        click(twentieth, R.id.never_button)
        assertFalse(rateShown(twentieth))
        assertFalse(rateShown(start()))
        // Never stores -1, which keeps every later start from prompting.
        assertEquals(-1, prefs.openCount)
    }

    @Test
    fun ratingOpensFeedbackThatIsStoredOneItemALineAndTheStoreOpensForThePackage() {
        // The next start is the 2nd, which prompts.
        prefs.openCount = 1
        val main = start()
        click(main, R.id.btn_feedback)
        assertFalse(rateShown(main))
        val dialog = main.supportFragmentManager.findFragmentByTag(FeedbackDialogFragment::class.java.simpleName) as FeedbackDialogFragment
        val stored = submit(dialog, listOf(1, 3), "Too quiet")
        // Positions 1 and 3 are stored as feedback2 and feedback4, joined by CRLF, with the typed
        // text last.
        assertEquals("${main.getString(R.string.feedback2)}\r\n${main.getString(R.string.feedback4)}\r\nToo quiet", stored)
        assertNull(dialog.dialog?.takeIf { it.isShowing })

        // Text alone has no line break before it.
        val alone = FeedbackDialogFragment().also { it.show(main.supportFragmentManager, null) }
        AppHost.idle(100)
        assertEquals("Just text", submit(alone, emptyList(), "Just text"))

        prefs.openCount = 19
        val next = start()
        click(next, R.id.rate_now)
        val intent = shadowOf(next).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${next.packageName}", intent.dataString)
        assertFalse(rateShown(next))
    }
}
