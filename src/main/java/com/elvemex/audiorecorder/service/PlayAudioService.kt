/*
 * Runs a media browser service that plays audio through a PlaybackManager holding an ExoPlayer and
 * exposes it through a MediaSessionCompat. onCreate must run first: it builds the session,
 * configures the player, wires the AudioSessionCallback and registers the noisy-audio receiver,
 * and every other method reads those lateinit fields. Taps on the notification's previous,
 * play/pause and next buttons restart this service with an action string, and onStartCommand turns
 * each one into transport-control calls on the session's own controller. Playback state changes
 * come back through onPlayStateChanged, which posts a ServiceNotificationUpdater to the main
 * thread with this service and the new state. onServiceStop and onDestroy pause or stop playback
 * and cancel notification id 888; onDestroy also unregisters the receiver and releases the
 * session.
 */
package com.elvemex.audiorecorder.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.main.MainActivity

import app.audio.task.PlayAudioServiceBase
import app.audio.task.ServiceNotificationUpdater
import app.edit.player.AudioSessionCallback
import app.playback.PlaybackManager
import app.playback.PlaybackStopTask
import app.receiver.AudioNoisyReceiver

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class PlayAudioService : PlayAudioServiceBase(), AudioSessionCallback.PlayStateListener {


    /**
     * Created in onCreate and read by onPlayStateChanged, buildNotification and onStartCommand, so
     * none of these may run before onCreate; deactivated and released in onDestroy.
     */
    lateinit var mMediaSessionCompat: MediaSessionCompat

    /**
     * Gets this service as its PlayStateListener, which is how onPlayStateChanged is reached.
     */
    lateinit var sessionCallback: AudioSessionCallback

    /**
     * onCreate gives it the session and the ExoPlayer it builds; onServiceStop pauses it and
     * onDestroy posts a PlaybackStopTask built from it.
     */
    lateinit var mPlayer: PlaybackManager

    /**
     * Built with the session token; its registered flag keeps the register call in onCreate paired
     * with the unregister call in onDestroy.
     */
    lateinit var noisyReceiver: AudioNoisyReceiver


    companion object {

        const val INITIAL_STATE = PlaybackStateCompat.STATE_NONE

    }

    /**
     * Returns without touching the notification while the session has no metadata, because
     * buildNotification reads the metadata's description straight away.
     */
    override fun onPlayStateChanged(state: Int) {

        val controller = mMediaSessionCompat.controller

        controller?.metadata ?: return

        // Posting to the main looper means the notification update runs on the main thread,
        // whatever thread reported the state change.
        val mainHandler = Handler(Looper.getMainLooper())

        mainHandler.post(
            ServiceNotificationUpdater(this, state)
        )

    }


    /**
     * Pauses instead of releasing the player, leaves foreground while keeping the notification
     * (false), then cancels id 888 itself before stopping the service.
     */
    override fun onServiceStop() {

        mPlayer.pausePlayback()

        stopForeground(false)

        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        notificationManager.cancel(888)

        stopSelf()

    }


    /**
     * Only this app's own package gets a root, titled with the app name; any other client gets
     * null and cannot connect to browse.
     */
    override fun onGetRoot(clientPackageName: String,
                           clientUid: Int,
                           rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot? {


        return when (clientPackageName) {

            applicationContext.packageName -> {


                MediaBrowserServiceCompat.BrowserRoot(
                    getString(R.string.app_name),
                    null
                )

            }

            else -> {

                null
            }

        }


    }


    /**
     * Always sends null, so a browsing client gets no media items whatever parentId it asks for.
     */
    override fun onLoadChildren(parentId: String,
                                result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {


        result.sendResult(null)


    }

    /**
     * Takes title, subtitle, description and icon from the session's current metadata, so that
     * metadata must be set. State picks the middle button icon, and showButtons matters only for
     * fast-forwarding: STATE_PLAYING gives ic_pause, STATE_FAST_FORWARDING with showButtons false
     * gives btn_play, STATE_PAUSED gives btn_play.
     */
    fun buildNotification(state: Int, showButtons: Boolean): Notification {


        val context = applicationContext

        val mediaMetadata = mMediaSessionCompat.controller.metadata

        val description = mediaMetadata.description

        // This channel id must match channelPlay below, so that on API 26+ the notification is
        // posted on the channel created there.
        val builder = NotificationCompat.Builder(context, "tici_recorder_channel_player")

        builder.setContentTitle(description.title)

        builder.setContentText(description.subtitle)

        builder.setSubText(description.description)

        builder.setLargeIcon(description.iconBitmap)


        val iconId = if (state == PlaybackStateCompat.STATE_PLAYING ||
            (state == PlaybackStateCompat.STATE_FAST_FORWARDING && showButtons)
        ) {

            R.drawable.ic_pause

        } else {

            R.drawable.btn_play

        }

        builder.setAutoCancel(true)


        // The timestamp is hidden, so the time passed to setWhen below is not displayed.
        builder.setShowWhen(false)

        builder.setPriority(NotificationCompat.PRIORITY_LOW)


        val timeMillis = System.currentTimeMillis()

        builder.setWhen(timeMillis)


        val playerTitle = context.getString(R.string.channel_play_audio)

        val channelPlay = "tici_recorder_channel_player"

        // Channels exist only from Android O. This runs on every build, and creating a channel
        // whose id already exists does not reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            val notificationChannel = NotificationChannel(
                channelPlay,
                playerTitle,
                NotificationManager.IMPORTANCE_DEFAULT
            )


            notificationChannel.setShowBadge(false)

            // Sound, lights and vibration are turned off so that every rebuild of the playback
            // notification stays silent.
            notificationChannel.setSound(null, null)

            notificationChannel.enableLights(false)

            notificationChannel.enableVibration(false)

            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val mNotificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            mNotificationManager.createNotificationChannel(notificationChannel)

        }


        // All three actions use request code 0 with FLAG_UPDATE_CURRENT. Their intents differ by
        // action string, so each gets its own PendingIntent, and onStartCommand tells them apart.
        builder.addAction(

            NotificationCompat.Action(
                R.drawable.ic_prev_white, "",
                PendingIntent.getService(
                    context, 0,
                    Intent(context, PlayAudioService::class.java).apply {
                        action = "com.elvemex.audiorecorder.previous"
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

        )


        builder.addAction(

            NotificationCompat.Action(
                iconId, "",
                PendingIntent.getService(
                    context, 0,
                    Intent(context, PlayAudioService::class.java).apply {
                        action = "com.elvemex.audiorecorder.play_pause"
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

        )


        builder.addAction(

            NotificationCompat.Action(
                R.drawable.ic_next_white, "",
                PendingIntent.getService(
                    context, 0,
                    Intent(context, PlayAudioService::class.java).apply {
                        action = "com.elvemex.audiorecorder.next"
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

        )


        val builderStyle = MediaStyle()

        builderStyle.setMediaSession(mMediaSessionCompat.sessionToken)

        // Indices 0, 1 and 2 are the previous, play/pause and next actions in the order they were
        // added, so all three show in the compact view.
        builderStyle.setShowActionsInCompactView(0, 1, 2)


        // The cancel button and swiping the notification away (deleteIntent below) both send an
        // ACTION_STOP media-button event to the session.
        val cancelIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_STOP
        )


        builderStyle.setCancelButtonIntent(cancelIntent)


        builder.setStyle(builderStyle)


        // Tapping the notification body opens MainActivity.
        val intent = Intent(context, MainActivity::class.java)

        builder.setContentIntent(
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
        )


        val deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_STOP
        )


        builder.setDeleteIntent(deleteIntent)

        builder.setSmallIcon(R.drawable.ic_small_icon)

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


        return builder.build()

    }


    /**
     * Order matters here. The session comes first, the player is given that session, and the
     * callback needs both the session and mPlayer. The media-button receiver and flags are set
     * after that, and the token is published before the noisy receiver, which uses it, is built.
     */
    override fun onCreate() {
        super.onCreate()


        val componentName = ComponentName(
            applicationContext,
            MediaButtonReceiver::class.java
        )

        val mediaButtonIntent = Intent(
            applicationContext,
            PlayAudioService::class.java
        )


        // canonicalName is null only for local or anonymous classes; the empty fallback meets the
        // non-null tag parameter.
        val name = PlayAudioService::class.java.canonicalName ?: ""


        // Media-button events sent through this PendingIntent (request code 100) start this
        // service, where onStartCommand passes them to MediaButtonReceiver.handleIntent.
        mMediaSessionCompat = MediaSessionCompat(

            applicationContext, name, componentName,


            PendingIntent.getService(
                applicationContext, 100,
                mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE
            )
        )


        // Inside apply, this is mPlayer, so the session, the player and the listener below are all
        // set on the PlaybackManager.
        mPlayer.apply {


            mediaSessionCompat = this@PlayAudioService.mMediaSessionCompat


            val context = applicationContext


            val trackSelector = DefaultTrackSelector(
                context,
                AdaptiveTrackSelection.Factory()
            )


            val dataSourceFactory = DefaultDataSourceFactory(
                context,
                Util.getUserAgent(
                    context,
                    context.packageName ?: ""
                )
            )


            // Constant-bitrate seeking lets files with no seek index still be seeked, by
            // estimating the byte offset from the bitrate.
            val extractorsFactory = DefaultExtractorsFactory()
                .setConstantBitrateSeekingEnabled(true)


            val builder = SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(DefaultLoadControl.Builder().build())
                .setMediaSourceFactory(
                    ProgressiveMediaSource.Factory(
                        dataSourceFactory,
                        extractorsFactory
                    )
                )


            val exoPlayer = builder.build()

            this.player = exoPlayer


            // this still refers to mPlayer here, so the PlaybackManager receives the ExoPlayer's
            // events.
            exoPlayer.addListener(this)

        }


        sessionCallback = AudioSessionCallback(

            applicationContext, mMediaSessionCompat, mPlayer, this

        )

        mMediaSessionCompat.setCallback(sessionCallback, null)


        mMediaSessionCompat.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )


        val mediaButton = Intent(Intent.ACTION_MEDIA_BUTTON)

        mediaButton.setClass(this, MediaButtonReceiver::class.java)


        val pendingIntent = PendingIntent.getBroadcast(

            this, 0, mediaButton, PendingIntent.FLAG_IMMUTABLE
        )

        mMediaSessionCompat.setMediaButtonReceiver(pendingIntent)


        // Publishing the token lets MediaBrowserCompat clients accepted by onGetRoot connect to
        // this session.
        sessionToken = mMediaSessionCompat.sessionToken

        noisyReceiver = AudioNoisyReceiver(

            applicationContext, mMediaSessionCompat.sessionToken

        )


        // register the noisy-audio receiver once; the flag tracks the registration
        if (!noisyReceiver.registered) {

            noisyReceiver.context.registerReceiver(noisyReceiver, noisyReceiver.intentFilter)

            // onDestroy unregisters only when the flag is set,
            // since unregistering a receiver that is not registered throws.
            noisyReceiver.registered = true

        }


    }


    /**
     * The stop is posted to handler rather than run inline, so it runs later on that handler's
     * thread, after the session below has already been released.
     */
    override fun onDestroy() {
        super.onDestroy()


        mPlayer.apply {

            handler.post(
                PlaybackStopTask(this, applicationContext)
            )

        }


        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        notificationManager.cancel(888)


        if (noisyReceiver.registered) {

            noisyReceiver.context.unregisterReceiver(noisyReceiver)

            noisyReceiver.registered = false

        }


        // The session is deactivated before release, so it stops taking media-button and transport
        // events first.
        mMediaSessionCompat.isActive = false

        mMediaSessionCompat.release()

    }


    /**
     * Notification actions are handled first. Every intent, including those just handled, then
     * goes to MediaButtonReceiver.handleIntent, which acts only on ACTION_MEDIA_BUTTON intents.
     */
    override fun onStartCommand(intent: Intent?,
                                flags: Int, startId: Int): Int {


        val localController = mMediaSessionCompat.controller


        when (intent?.action) {

            "com.elvemex.audiorecorder.play_pause" -> {


                // Buffering counts as playing, so a press during buffering pauses.
                val localState = localController.playbackState

                if (localState != null && (
                            localState.state == PlaybackStateCompat.STATE_BUFFERING
                                    || localState.state == PlaybackStateCompat.STATE_PLAYING
                            )
                ) {

                    localController.transportControls.pause()

                } else {

                    // With no playback state nothing happens. Play is sent only if the state
                    // advertises ACTION_PLAY, or ACTION_PLAY_PAUSE while paused, or its actions
                    // mask equals one of two fixed values.
                    localState?.let {


                        // play is allowed by the session's advertised actions
                        if (it.actions and PlaybackStateCompat.ACTION_PLAY != 0L
                            || (it.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                                    && it.state == PlaybackStateCompat.STATE_PAUSED)
                            || it.actions == 514L
                            || it.actions == 516L
                        ) {

                            val metaData = localController.metadata

                            // Without metadata the duration is 0.
                            val duration = if (metaData != null) {
                                metaData
                                    .getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                            } else 0L

                            // restart from the beginning when playback has reached the end
                            if (it.position >= duration) {

                                // Example: position 60000 with duration 60000 seeks to 0, then
                                // plays from the start. With duration 0 the position test always
                                // passes, but the > 0 check skips the seek, so play resumes where
                                // it was.
                                duration.let { durationLong ->
                                    if (durationLong > 0L) {

                                        localController.transportControls
                                            .seekTo(0L)

                                    }
                                }

                            }

                            localController.transportControls.play()


                        }

                    }


                }

            }

            "com.elvemex.audiorecorder.next" -> {


                // Runs only when there is a playback state; notifyState reads that same controller
                // state again.
                localController.playbackState?.also { playbackState ->

                    val notifyState = localController.playbackState

                    val isPlaying = if (notifyState != null) {
                        notifyState.state == PlaybackStateCompat.STATE_BUFFERING ||
                                notifyState.state == PlaybackStateCompat.STATE_PLAYING ||
                                notifyState.state == PlaybackStateCompat.STATE_PAUSED ||
                                notifyState.state == PlaybackStateCompat.STATE_FAST_FORWARDING
                    } else {
                        false
                    }

                    // isPlaying is true for buffering, playing, paused or fast-forwarding, so in
                    // states such as none or stopped the button does nothing.
                    if (isPlaying) {

                        if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L
                            || (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                                    && playbackState.state == PlaybackStateCompat.STATE_PAUSED)
                            || playbackState.actions == 514L
                            || playbackState.actions == 516L
                        ) {

                            playbackState.also { _ ->

                                // skip forward 5 seconds, capped at the track duration
                                val newPos = playbackState.position + 1000 * 5

                                // playbackState.position is the value stored at the last state
                                // update, not moved forward for time played since then. Example:
                                // position 58000 and duration 60000 give newPos 63000, capped to
                                // 60000. A null player or a negative (unknown) duration leaves
                                // newPos uncapped.
                                val min =
                                    (mPlayer.player?.duration?.takeIf { it >= 0L } ?: newPos).coerceAtMost(newPos)


                                localController.transportControls.seekTo(min)

                            }


                        }

                    }


                }

            }

            "com.elvemex.audiorecorder.previous" -> {


                localController.playbackState?.also { playbackState ->

                    val notifyState =
                        localController.playbackState


                    val isPlaying = if (notifyState != null) {
                        notifyState.state == PlaybackStateCompat.STATE_BUFFERING ||
                                notifyState.state == PlaybackStateCompat.STATE_PLAYING ||
                                notifyState.state == PlaybackStateCompat.STATE_PAUSED ||
                                notifyState.state == PlaybackStateCompat.STATE_FAST_FORWARDING

                    } else {
                        false
                    }


                    // Same gate as the next action: an active state, plus the same actions test
                    // used before play.
                    if (isPlaying) {

                        if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L
                            || (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                                    && playbackState.state == PlaybackStateCompat.STATE_PAUSED)
                            || playbackState.actions == 514L
                            || playbackState.actions == 516L
                        ) {


                            playbackState.also {

                                // skip back 5 seconds, not before the start
                                val newPos = playbackState.position - 1000 * 5

                                // Example: position 3000 gives newPos -2000, which becomes 0;
                                // position 12000 seeks to 7000.
                                val max = newPos.coerceAtLeast(0L)

                                localController.transportControls.seekTo(max)

                            }


                        }

                    }

                }

            }

        }


        // Called with the session so that hardware media-button intents reach the callback set in
        // onCreate.
        MediaButtonReceiver.handleIntent(
            mMediaSessionCompat,
            intent
        )


        // The restart behaviour comes from the base class's return value.
        return super.onStartCommand(
            intent, flags,
            startId
        )

    }


}
