/*
 * Drives a Robolectric launch through SplashActivity. With the permissions granted, it checks the
 * intent handed to MainActivity and what the main screen holds. With them refused, it checks that
 * a dialog asks again and that MainActivity never starts. Main-looper time is advanced by hand
 * after each step, so work posted for later has run before anything is read.
 */
package com.elvemex.audiorecorder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.main.fragment.MainFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the app as the launcher does: MainApplication, SplashActivity, then MainActivity.
 * Run alone (see README) it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Same set and order as the splash's permission request; refusedPermissionsAreAskedForAgain
     * compares the request against this list.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun launchWithPermissionsArrivesAtMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        // Binding the player service first lets MainActivity's media browser connect once it is
        // set up.
        AppHost.bindPlayerService()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper 600 ms so the work the splash posted runs before its next
        // intent is read.
        idle(600)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // Building MainActivity from the captured intent keeps any extras the splash put on it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle(100)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is MainFragment)
        // Two pages, matching the recorder and player tabs checked next.
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager).adapter?.itemCount)
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(main.getString(R.string.tab_recorder), tabs.getTabAt(0)?.text)
        assertEquals(main.getString(R.string.tab_player), tabs.getTabAt(1)?.text)
        assertEquals(main.getString(R.string.app_name), main.supportActionBar?.title)

        println("Screen of ${main.javaClass.simpleName}:")
        printVisible(main.window.decorView, "")
    }

    @Test
    fun refusedPermissionsAreAskedForAgain() {
        // No permissions are granted here, so the splash has to request them.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(600)
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())

        // Answers the request as the system would after every permission is refused.
        splash.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(permissions.size) { PackageManager.PERMISSION_DENIED }
        )
        idle(100)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(splash.getString(R.string.title_permission_required), dialog.findViewById<TextView>(R.id.tv_title).text)

        // OK on the dialog must make a new request, so lastRequestedPermission becomes another
        // object.
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        idle(100)
        assertNotSame(request, shadowOf(splash).lastRequestedPermission)
        // Drains every started intent; none may open MainActivity while the permissions stay
        // refused.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == MainActivity::class.java.name })
    }

    /**
     * Prints each shown view that has a resource name or non-empty text, and indents its children
     * by two spaces; unnamed views without text add no line and no indent.
     */
    private fun printVisible(view: View, indent: String) {
        if (!view.isShown) return
        // Only ids from a resource table have names; views get small generated ids too.
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) view.resources.getResourceEntryName(view.id) else null
        // Only TextViews give text, and an empty one counts as none.
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printVisible(view.getChildAt(i), if (id != null || text != null) "$indent  " else indent)
        }
    }
}
