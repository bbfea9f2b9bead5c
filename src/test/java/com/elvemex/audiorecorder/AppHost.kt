package com.elvemex.audiorecorder

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.service.PlayAudioService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * What Android does around the app in these tests: grants the launch permissions, lets the media
 * browser bind PlayAudioService, and starts SplashActivity and then the activity it opens.
 */
object AppHost {
    val launchPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Advances the main looper's clock by millis and runs what falls due; with 0 it runs only what
     * is due now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The PlayAudioService that bindPlayerService made. */
    lateinit var playerService: PlayAudioService

    /**
     * Lets bindService reach PlayAudioService, as the system would, and its media session reach
     * the app's controllers (MediaSessionHost; tests that play name its shadows in their @Config).
     */
    fun bindPlayerService(): PlayAudioService {
        val app = RuntimeEnvironment.getApplication()
        MediaSessionHost.install(app)
        val service = Robolectric.buildService(PlayAudioService::class.java).create().get()
        playerService = service
        // MediaBrowserServiceCompat hands out its binder only for an intent with the
        // SERVICE_INTERFACE action.
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        // From here on, bindService for this component gets this binder, so the app's media
        // browser connects as it would on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayAudioService::class.java), binder)
        return service
    }

    /**
     * Hands the intents the app sent to [type] on to it, as Android would, and gives the service's
     * controller: [started], or the one made for the first intent.
     */
    fun <T : Service> deliver(type: Class<T>, started: ServiceController<T>?): ServiceController<T>? {
        var service = started
        while (true) {
            // Each call takes the next intent off the queue, so intents for other services are
            // dropped here, not kept for them.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break
            if (intent.component?.className != type.name) continue
            // The first matching intent creates the service; every intent, the first included,
            // then reaches onStartCommand, always with startId 1.
            service = (service ?: Robolectric.buildService(type, intent).create()).also { it.withIntent(intent).startCommand(0, 1) }
        }
        return service
    }

    /** The main screen's controller, that launchMain made. */
    lateinit var mainController: ActivityController<MainActivity>

    /** Starts the app from the launcher with the permissions granted and returns the main screen. */
    fun launchMain(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*launchPermissions)
        bindPlayerService()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 600 ms of looper time lets the splash start the next activity, as AppStartTest asserts.
        idle(600)
        val next = shadowOf(splash).nextStartedActivity
        // Built from the splash's own intent, so MainActivity gets whatever it carries.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).also { mainController = it }.setup().get()
        idle(100)
        return main
    }
}
