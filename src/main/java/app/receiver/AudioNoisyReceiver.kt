/*
 * Pauses a media session when audio becomes noisy. It sends pause through a MediaControllerCompat
 * built from the session token, using the receiver's own context.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

class AudioNoisyReceiver(val context: Context, sessionToken: MediaSessionCompat.Token) : BroadcastReceiver() {
    /**
     * Nothing here changes this flag; it is left for the code that registers the receiver.
     */
    var registered = false
    val intentFilter: IntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    var iFil= IntentFilter("com.elvemex.core.launch_app.incoming_call")
    private val mediaController: MediaControllerCompat = MediaControllerCompat(context, sessionToken)

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            mediaController.transportControls.pause()
        }
    }

}
