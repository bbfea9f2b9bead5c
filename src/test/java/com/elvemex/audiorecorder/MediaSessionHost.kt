/*
 * Gives Robolectric tests a working media session service and an AudioTrack that plays on the test
 * clock. install swaps the session manager's binder for a proxy whose createSession builds a
 * Session. Each Session owns two proxy binders that share its metadata, playback state and
 * listener list. Controller calls other than the getters are forwarded by name to the session's
 * callback. The session's setters store the value and then notify every registered controller
 * callback. binderOf builds each proxy and turns answers into values of the interface method's
 * return type. install has to run before the app creates its session, since only sessions created
 * through the replaced field are handled here.
 */
package com.elvemex.audiorecorder

import android.content.Context
import android.media.AudioTrack
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.Binder
import android.os.IInterface
import android.os.Process
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Android's media session service, which Robolectric leaves out: a controller's calls reach the
 * session's callback, and the session's metadata and playback state reach its controllers.
 */
object MediaSessionHost {
    /** Lets MediaController run its own code, through the service below, instead of Robolectric's stand-in. */
    @Implements(MediaController::class)
    class RealMediaController

    /**
     * Only createSession is answered, taking the package from the first argument and the callback
     * from the second. Every other manager call returns null, or the zero of a primitive return
     * type, through binderOf.
     */
    fun install(context: Context) = ReflectionHelpers.setField(context.getSystemService(Context.MEDIA_SESSION_SERVICE), "mService",
        binderOf(ISessionManager::class.java) { name, args ->
            if (name == "createSession") Session(args[0] as String, args[1] as ISessionCallback).session else null
        })

    /**
     * An audio device that plays in real time on the test clock: its head moves with the clock
     * while playing, and it takes no more than its buffer has room for.
     */
    @Implements(AudioTrack::class)
    class RealTimeAudioTrack : ShadowAudioTrack() {
        // Injected by Robolectric, this is the AudioTrack being shadowed; its sample rate, channel
        // count and buffer size drive the clock arithmetic below.
        @RealObject lateinit var track: AudioTrack
        // Frames accepted by writes so far, counted in frames rather than bytes.
        private var written = 0L
        // Frames played before the last pause.
        private var played = 0L
        // Uptime in milliseconds when play began, or -1 while the track is not playing.
        private var since = -1L

        // The played frames are the frames banked before the last pause plus the elapsed ms ×
        // sampleRate / 1000, capped at the frames written. Example: at 8000 Hz, 500 ms after play
        // with 3000 frames written, this gives min(3000, 4000) = 3000.
        private fun head() = minOf(written, played + if (since < 0) 0 else (SystemClock.uptimeMillis() - since) * track.sampleRate / 1000)

        private fun room(size: Int): Int {
            val frame = track.channelCount * 2
            // Free frames are the buffer size minus the frames written but not yet played, times 2
            // bytes per channel, floored at 0 and capped at size. Example: a 4096-frame mono
            // buffer with 5000 written and a head of 2000 has 1096 frames free, which is 2192
            // bytes.
            return minOf(size, ((track.bufferSizeInFrames - (written - head())) * frame).toInt().coerceAtLeast(0))
        }

        @Implementation override fun getPlaybackHeadPosition() = head().toInt()

        // Clears the clock after super.play so that head() starts counting from this moment.
        @Implementation override fun play() { super.play(); since = SystemClock.uptimeMillis() }

        @Implementation protected fun pause() {
            // head() must be read while since still holds the start time; clearing since first
            // would drop the elapsed frames. The real AudioTrack.pause then runs without going
            // back through this method.
            played = head(); since = -1
            Shadow.directlyOn<Any, AudioTrack>(track, AudioTrack::class.java, "pause")
        }

        // Passes on only the bytes the buffer has room for, and adds the bytes that were accepted
        // to written as frames.
        @Implementation override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean) =
            super.native_write_byte(data, offset, room(size), format, blocking).also { written += it / (track.channelCount * 2) }

        @Implementation override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean) =
            super.native_write_native_bytes(data, position, room(size), format, blocking).also { written += it / (track.channelCount * 2) }
    }

    /**
     * Created once per createSession call; pkg is what the controller reports as its package name.
     */
    private class Session(val pkg: String, val callback: ISessionCallback) {
        var metadata: MediaMetadata? = null
        var state: PlaybackState? = null
        /**
         * Notification iterates a snapshot, so a callback may register or unregister while a
         * change is being delivered.
         */
        val listeners = CopyOnWriteArrayList<ISessionControllerCallback>()

        /**
         * registerCallback carries the callback as its second argument, and unregisterCallback
         * carries it as its first.
         */
        val controller = binderOf(ISessionController::class.java) { name, args ->
            when (name) {
                "registerCallback" -> listeners.add(args[1] as ISessionControllerCallback)
                "unregisterCallback" -> listeners.remove(args[0])
                "getMetadata" -> metadata
                "getPlaybackState" -> state
                "getPackageName" -> pkg
                else -> {
                    // Maps the controller method onto a callback method: "sendCommand" becomes
                    // "onCommand", and "play" becomes "onPlay".
                    val target = if (name.startsWith("send")) "on" + name.removePrefix("send") else "on" + name.replaceFirstChar { it.uppercase() }
                    // Callback methods take the controller's first argument, then the pid and uid,
                    // then the remaining arguments, which is why they have two parameters more.
                    // When no such method exists, the call returns null.
                    ISessionCallback::class.java.methods.firstOrNull { it.name == target && it.parameterCount == args.size + 2 }
                        ?.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.copyOfRange(1, args.size))
                }
            }
        }

        /**
         * Setters store the new value before notifying, so a listener that reads back through
         * getMetadata or getPlaybackState sees it.
         */
        val session = binderOf(ISession::class.java) { name, args ->
            when (name) {
                "getController" -> controller
                "setMetadata" -> { metadata = args[0] as MediaMetadata?; listeners.forEach { it.onMetadataChanged(metadata) } }
                "setPlaybackState" -> { state = args[0] as PlaybackState?; listeners.forEach { it.onPlaybackStateChanged(state) } }
                "destroySession" -> listeners.forEach { it.onSessionDestroyed() }
                else -> null
            }
        }
    }

    /** An in-process binder whose interface answers each call with [answer] (name and arguments). */
    private fun <T : IInterface> binderOf(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T {
        val binder = Binder()
        // The Object methods are answered here: equals and hashCode go by identity, and toString
        // gives the interface name.
        val proxy = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            val result = when (method.name) {
                "asBinder" -> binder
                "equals" -> self === args!![0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> type.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
            val returns = method.returnType
            // Adapts the answer to the return type. Void methods return null. A result of the
            // right type is returned as it is. Anything else becomes null, or the zero of a
            // primitive type, for example false when a boolean method gets a null answer.
            when {
                returns == Void.TYPE -> null
                result != null && (returns.isPrimitive || returns.isInstance(result)) -> result
                // The zero of a primitive type, null otherwise.
                else -> if (returns.isPrimitive) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(returns, 1), 0) else null
            }
        })
        // attachInterface makes queryLocalInterface return the proxy, so the framework's
        // asInterface hands back this same object in-process.
        binder.attachInterface(proxy, type.name)
        return proxy
    }
}
