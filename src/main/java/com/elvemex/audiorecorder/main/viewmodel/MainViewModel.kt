/*
 * Backs the main screen by driving recording playback through MediaPlayerController and by
 * tracking whether ads are removed. Playback requests go through playAudio. It either toggles the
 * item that is already loaded or starts a new one with playFromMediaId. Along the way it rewrites
 * the controller's play queue, whose parallel lists removeFile, playNext and playPrevious later
 * edit. The init block registers two forever-observers and a completion listener, and onCleared
 * removes the same three. For ads, purchaseSku launches a billing flow, and onConsumeResponse
 * resolves a device ID through checkDeviceIdReady. onDataChange then turns the database record for
 * that ID into isAdRemoved and adFlag.
 */
package com.elvemex.audiorecorder.main.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.SkuDetails
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.PinModel
import app.audio.repository.AudioRepository
import app.dialog.recorder.PinNoteDialog
import app.main.actions.BillingPurchaseHandler
import app.main.actions.AdDatabaseUpdater as DeviceIdCallback
import app.main.actions.MetadataObserver
import app.main.actions.PinNoteCallback
import app.main.actions.PlaybackStateObserver
import app.main.actions.UpdateCurrentAudioFile
import app.playback.PlaybackManager
import app.edit.player.MediaPlayerController
import app.edit.player.PlaybackDefaults
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.base.state.MediaUiState
import com.elvemex.utils.isNetworkAvailable
import app.ui.attrs.showToast
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainViewModel(
    private val appContext: Context,
    val appRepository: AudioRepository,
    val preference: AppPreferences,
    val audioConnection: MediaPlayerController,
    val audioPlayer: PlaybackManager
) :
    BaseViewModel<MainViewModel.EmptyState>(), PlaybackManager.CompletionListener, ValueEventListener,
    ConsumeResponseListener {

    /**
     * Must be assigned before purchaseSku runs, or the lateinit access throws.
     */
    lateinit var billingClient: BillingClient
    /**
     * While true, onCompletion never advances to the next record.
     */
    var isEditorShown: Boolean = false
    /**
     * Gets failures from purchaseSku, and only onPurchaseFailed is called here. When it is null,
     * failures go unreported.
     */
    @JvmField var purchaseCallback: PurchaseCallback? = null
    /**
     * Chosen by SKU in purchaseSku, and 0 for any SKU not listed there.
     */
    var purchaseDurationMillis: Long = 0
    @JvmField var pendingSku: String? = null
    @JvmField var purchaseInProgress: Boolean = false
    var lastPlayedId: Long = -1L
    /**
     * purchaseSku looks up details here by SKU. While the list is empty, every purchase goes to
     * onPurchaseFailed.
     */
    var skuDetailsList: ArrayList<SkuDetails> = ArrayList()
    
    val playbackObserver = BillingPurchaseHandler(this)

    /**
     * Each time the connection becomes true, the saved speed is reapplied (1.0 when unset) before
     * the controller is exposed. A disconnect emits null. As with any mapped LiveData, this runs
     * only while observed.
     */
    val connectedController = audioConnection.connectedState.map { isConnected ->
        if (isConnected) {
            audioConnection.setPlaybackSpeed(preference.playbackSpeed ?: 1.0f)
            audioConnection.mediaController
        } else {
            null
        }
    }

    @JvmField val mediaUiState = MutableLiveData<MediaUiState>()

    /**
     * Identity mapping of the controller's current record. Its value follows the source only while
     * observed, and playAudio and showPinDialog read that value.
     */
    val currentRecord by lazy {
        audioConnection.currentRecord.map { it }
    }
    
    /**
     * Registered with observeForever in init and removed in onCleared. The same holds for
     * metadataObserver.
     */
    val playbackStateObserver = PlaybackStateObserver(this)

    val metadataObserver = MetadataObserver(this)

    class EmptyState

    override fun createInitialState(): EmptyState = EmptyState()

    /**
     * Only onPurchaseFailed is invoked in this class, always with an empty message.
     */
    interface PurchaseCallback {
        fun onSkuDetailsLoaded(list: List<SkuDetails>)
        fun onAdsRemoved()
        fun onPurchaseFailed(errorMessage: String)
    }

    /**
     * Position comes from PlaybackManager, not from the cached PlaybackStateCompat. Both seek
     * helpers base their targets on it.
     */
    fun getCurrentPosition(): Long = audioPlayer.getCurrentPosition()

    /**
     * Builds a new reference to the AD_DB node on every call. adDatabaseReference and the listener
     * code all go through here.
     */
    fun getAdDatabase(): DatabaseReference = FirebaseDatabase.getInstance().getReference("AD_DB")

    val adDatabaseReference: DatabaseReference get() = getAdDatabase()

    /**
     * Requests are silently dropped unless the state is buffering, playing, paused or
     * fast-forwarding and the actions gate below passes. For example, STATE_STOPPED does nothing.
     */
    fun seekTo(position: Long) {
        val transportControls = audioConnection.transportControls
        val state = audioConnection.playbackState.value?.state
        if (state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED ||
            state == PlaybackStateCompat.STATE_FAST_FORWARDING) {
            val playbackState = audioConnection.playbackState.value
            if (playbackState != null) {
                val actions = playbackState.actions
                // Seeking is only allowed while playing can be started
                if ((actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                    ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                        playbackState.state == PlaybackStateCompat.STATE_PAUSED) ||
                    actions == 514L || actions == 516L) {
                    transportControls.seekTo(position)
                }
            }
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // Persisted first so that connectedController reapplies the speed after a reconnect.
        preference.playbackSpeed = speed
        audioConnection.setPlaybackSpeed(speed)
    }

    fun pausePlayback() {
        // Sends pause only when the player wants to play, so calling this while paused does
        // nothing.
        if (audioConnection.playWhenReady) {
            audioConnection.transportControls.pause()
        }
    }

    /**
     * File id of the record last started, for the list to highlight; -1 when none.
     */
    var playingFileId = -1L

    /**
     * Position saved by stopPlaying, to resume from later.
     */
    var position = 0L

    /**
     * Pauses playback and keeps its position in position.
     */
    fun stopPlaying() {
        // Read before pausing, so the saved value is where playback actually was.
        position = getCurrentPosition()
        pausePlayback()
    }

    /**
     * Clears the current record and asks the service to stop through a custom command with an
     * empty bundle. It then resets the cached state and metadata to empty defaults, so observers
     * see an idle player whatever the service replies.
     */
    fun stopService() {
        audioConnection.currentRecord.value = null
        val controller = audioConnection.mediaController
        // Any reply would arrive on the main thread, but nothing here handles it.
        val resultReceiver = ResultReceiver(Handler(Looper.getMainLooper()))
        controller.sendCommand("com.elvemex.audiorecorder.stop_service", bundleOf(), resultReceiver)
        audioConnection.playbackState.value = PlaybackDefaults.EMPTY_PLAYBACK_STATE
        audioConnection.metadata.value = PlaybackDefaults.EMPTY_METADATA
    }

    /**
     * Takes a file moved to the trash out of the play queue: playback pauses when it is the current
     * track, the next one takes its place, and the service stops when nothing is left.
     */
    fun removeFile(fileId: Long) {
        // ids, paths, durations and positions are parallel lists. All four must lose the same
        // index or entries stop lining up.
        val queue = audioConnection.queue
        val index = queue.ids.indexOf(fileId)
        if (index < 0) return
        // Checked before removal because afterward the id is gone from the list.
        if (queue.currentId == fileId) pausePlayback()
        queue.ids.removeAt(index)
        queue.paths.removeAt(index)
        queue.durations.removeAt(index)
        queue.positions.removeAt(index)
        if (queue.ids.isEmpty()) {
            stopService()
        } else if (queue.currentId == fileId) {
            // The next entry slides into the removed slot; at the end, the previous one is used.
            // With ids [4,7,9], removing 7 (index 1) selects 9, and removing 9 (index 2) selects
            // min(2,1)=1, which is 7.
            queue.currentId = queue.ids[minOf(index, queue.ids.size - 1)]
        }
    }

    /**
     * Always pauses first. At the first entry the target equals the current id, so nothing
     * restarts and playback stays paused.
     */
    fun playPrevious(context: Context) {
        pausePlayback()
        val queue = audioConnection.queue
        val currentIndex: Int = queue.currentIndex
        val targetId = if (currentIndex > 0) {
            queue.ids[currentIndex - 1]
        } else {
            queue.currentId
        }
        if (targetId != audioConnection.queue.currentId) {
            audioConnection.queue.currentId = targetId
            playAudio(context, targetId.toString(), audioConnection.queue.currentPath)
        }
    }

    /**
     * Returns false, after pausing, when already at the last entry. Returns true when another
     * record was started. onCompletion passes this result on.
     */
    fun playNext(context: Context): Boolean {
        pausePlayback()
        val queue = audioConnection.queue
        val currentIndex: Int = queue.currentIndex
        val targetId = if (currentIndex < queue.ids.size - 1) {
            queue.ids[currentIndex + 1]
        } else {
            queue.currentId
        }
        if (targetId == audioConnection.queue.currentId) {
            return false
        }
        audioConnection.queue.currentId = targetId
        playAudio(context, targetId.toString(), audioConnection.queue.currentPath)
        return true
    }

    fun seekForward(skipMillis: Long = 5000) {
        // A missing duration gives 0, which clamps every forward seek to 0. With position 3000, a
        // skip of 5000 and a duration of 6000, the target is min(8000, 6000) = 6000.
        val duration = audioConnection.metadata.value?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        val state = audioConnection.playbackState.value?.state
        if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING || 
            state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_FAST_FORWARDING) {
            seekTo(minOf(getCurrentPosition() + skipMillis, duration))
        }
    }

    fun seekBackward() {
        val state = audioConnection.playbackState.value?.state
        if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING || 
            state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_FAST_FORWARDING) {
            // Fixed 5-second step with a floor of 0. From 3000, the target is max(-2000, 0) = 0.
            seekTo(maxOf(getCurrentPosition() - 5_000, 0L))
        }
    }

    fun playRecord(
        context: Context,
        audioRecordFile: AudioRecordWithTag,
        records: List<AudioRecordWithTag>?,
        isPlaying: Boolean,
        isAuto: Boolean = true
    ) {
        // postValue applies later, so currentRecord.value may still hold the old record when
        // playAudio compares IDs below.
        audioConnection.currentRecord.postValue(audioRecordFile)
        // isPlaying decides whether onCompletion may auto-advance after this record.
        audioConnection.autoPlayNext = isPlaying
        val file = audioRecordFile.file
        val audioId = file.fileId.toString()
        // A null path becomes empty, which makes playAudio skip its file-exists check.
        val filePath = file.filePath ?: ""
        // Start position 0 means that replaying the already-loaded record seeks back to its start,
        // provided its duration exceeds 0.
        playAudio(context, audioId, filePath, records, 0L, isAuto)
    }

    fun playAudio(
        context: Context,
        audioId: String,
        path: String,
        records: List<AudioRecordWithTag>? = null,
        startPosition: Long? = null,
        isAuto: Boolean = true,
        forceStart: Boolean = false
    ) {
        // Blank or non-numeric IDs become 0, and an ID of 0 makes the whole call do nothing.
        val id = if (audioId.isBlank()) {
            0L
        } else {
            try {
                audioId.toLong()
            } catch (e: Exception) {
                0L
            }
        }

        if (id != 0L) {
            // Only a non-empty path that is missing on disk shows the toast and stops.
            if (path.isNotEmpty() && !File(path).exists()) {
                context.showToast(R.string.msg_file_not_found)
            } else {
                val metadata = audioConnection.metadata.value
                val transportControls = audioConnection.transportControls
                val playerState = audioConnection.playbackState.value
                // Counts as prepared in the same four states that seekTo accepts.
                val isPrepared = playerState != null &&
                    (playerState.state == PlaybackStateCompat.STATE_BUFFERING ||
                        playerState.state == PlaybackStateCompat.STATE_PLAYING ||
                        playerState.state == PlaybackStateCompat.STATE_PAUSED ||
                        playerState.state == PlaybackStateCompat.STATE_FAST_FORWARDING)

                // All lists come from one records list, so indices stay aligned. Null paths, pins
                // and durations become "" or 0. Without records, only currentId changes.
                if (records != null) {
                    val queue = audioConnection.queue
                    queue.ids = ArrayList(records.map { it.file.fileId })
                    queue.paths = ArrayList(records.map { it.file.filePath ?: "" })
                    queue.positions = ArrayList(records.map { it.file.pinPosition ?: 0L })
                    queue.durations = ArrayList(records.map { it.file.duration ?: 0L })
                    queue.records = ArrayList(records)
                    audioConnection.queue.currentId = id
                } else {
                    audioConnection.queue.currentId = id
                }
                playingFileId = id

                // Compared as strings. Any mismatch, including a null current record, launches
                // UpdateCurrentAudioFile in viewModelScope.
                val currentFileId = currentRecord.value?.file?.fileId?.toString()
                if (currentFileId != audioId) {
                    viewModelScope.launch {
                        UpdateCurrentAudioFile(this@MainViewModel, id).run()
                    }
                }

                // Same media ID, already prepared and not forced: acts as a play/pause toggle
                // instead of reloading. forceStart always reloads through playFromMediaId.
                if (isPrepared && audioId == metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) && !forceStart) {
                    val playbackState = audioConnection.playbackState.value
                    if (playbackState != null) {
                        val state = playbackState.state
                        if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                            transportControls.pause()
                        } else {
                            val actions = playbackState.actions
                            if ((actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                                ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                                    state == PlaybackStateCompat.STATE_PAUSED) ||
                                actions == 514L || actions == 516L) {
                                val duration = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
                                // startPosition is honored only below the duration. Otherwise, if
                                // the player sits at or past the end, it rewinds. Example:
                                // duration 60000, position 60000, startPosition null leads to
                                // seekTo(0) and then play.
                                if (startPosition != null && startPosition < duration) {
                                    transportControls.seekTo(startPosition)
                                } else if (playbackState.position >= duration) {
                                    transportControls.seekTo(0L)
                                }
                                transportControls.play()
                            } else {
                                Timber.w("Playable item clicked but neither play nor pause are enabled! (mediaId=$audioId)")
                            }
                        }
                    }
                } else {
                    // Starts the item through the service, passing the path, the start offset (0
                    // when null) and the auto-play flag as extras.
                    transportControls.playFromMediaId(audioId, bundleOf(
                        "file_path" to path,
                        "media_position" to (startPosition ?: 0L),
                        "auto_play" to isAuto
                    ))
                }
            }
        }
    }

    fun showPinDialog(
        activity: FragmentActivity,
        onDismiss: ((PinModel) -> Unit)? = null,
        pinModel: PinModel? = null
    ) {
        // Pauses first, so the position captured next is where the note is pinned.
        pausePlayback()
        val position = audioPlayer.getCurrentPosition()
        // Without a current record, no dialog appears. An existing PinModel prefills its name, and
        // a new note starts empty.
        currentRecord.value?.let {
            PinNoteDialog(activity, position, pinModel?.name ?: "", PinNoteCallback(this, pinModel, onDismiss)).show()
        }
    }
    
    /**
     * A stored non-blank ID is passed back at once, on the caller's thread. Online, the ID is
     * fetched on the IO dispatcher, stored, and delivered on viewModelScope's main dispatcher.
     * Offline, the callback gets "" and nothing is stored. A fetched blank ID is stored but
     * triggers a new fetch next time.
     */
    fun checkDeviceIdReady(context: Context, callback: (String) -> Unit) {
        val existingId = preference.deviceId
        if (!existingId.isNullOrBlank()) {
            callback(existingId)
        } else if (isNetworkAvailable(context)) {
            viewModelScope.launch {
                val newId = withContext(Dispatchers.IO) {
                    AdvertisingIdFetcher(context).fetch()
                }
                preference.deviceId = newId
                callback(newId)
            }
        } else {
            callback("")
        }
    }

    val keepScreenOn = MutableLiveData<Boolean>()

    /**
     * Set true by onDataChange when the device's record has a numeric expirationTime, and false
     * when the record is absent.
     */
    @JvmField
    var adFlag = MutableLiveData<Boolean>()

    @JvmField
    val loading = isLoading

    /**
     * observeForever keeps these registrations alive beyond any lifecycle, so onCleared must undo
     * each one.
     */
    init {
        audioConnection.playbackState.observeForever(playbackStateObserver)
        audioConnection.metadata.observeForever(metadataObserver)
        audioPlayer.addListener(this)
    }

    fun purchaseSku(activity: FragmentActivity, sku: String) {
        val details = skuDetailsList.firstOrNull { it.sku == sku }
        purchaseInProgress = true
        // Chosen before the details lookup, so it is set even when the purchase fails right away.
        purchaseDurationMillis = when (sku) {
            "tici_remove_ad_one_month" -> 2_592_000L
            "android.test.purchased" -> 3_153_600_000L
            "com.elvemex.recorder.remove_ad_completely" -> 3_153_600_000L
            else -> 0L
        }

        if (details != null) {
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .setObfuscatedAccountId("OBFUSCATED_ACCOUNT_ID")
                .setObfuscatedProfileId("OBFUSCATED_PROFILE_ID")
                .build()
            val billingResult = billingClient.launchBillingFlow(activity, params)
            // Any code other than 0 (the billing library's OK) is reported as a failure with an
            // empty message. A successful launch reports nothing here.
            if (billingResult.responseCode != 0) {
                purchaseCallback?.onPurchaseFailed("")
            }
        } else {
            purchaseCallback?.onPurchaseFailed("")
        }
    }

    /**
     * Uses appContext because no caller context exists at completion. Returns playNext's result,
     * or false when the editor is shown or auto-advance is off.
     */
    override fun onCompletion(): Boolean {
        if (!isEditorShown && audioConnection.autoPlayNext) {
            return playNext(appContext)
        }
        return false
    }

    /**
     * Clears loading, then registers this listener again for a single read of the child named by
     * the stored device ID.
     */
    override fun onCancelled(error: DatabaseError) {
        Timber.d("=====> on check update ad db error: " + error.message)
        error.toException().printStackTrace()
        loading.value = false
        getAdDatabase().child(preference.deviceId ?: "").addListenerForSingleValueEvent(this)
    }

    /**
     * The consume result is only logged. Either way, the flow continues to resolve the device ID
     * and hands it to a DeviceIdCallback holding this view model and the current time. The else
     * branch runs only when the clock reads 0 or earlier.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == 0) {
            Timber.d("====> consume success")
        } else {
            Timber.d("====> consume failed")
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis > 0L) {
            checkDeviceIdReady(appContext, DeviceIdCallback(this, currentTimeMillis))
        } else {
            loading.value = false
        }
    }

    /**
     * An existing record with a numeric expirationTime marks ads removed. An existing record
     * without one leaves the flag and preference untouched, for example when expirationTime is a
     * string. A missing record clears both. Loading always ends, and this listener is then
     * detached from the device's child.
     */
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            if (snapshot.child("expirationTime").value is Number) {
                loading.value = false
                preference.isAdRemoved = true
                adFlag.value = true
            }
        } else {
            adFlag.value = false
            preference.isAdRemoved = false
        }
        loading.value = false
        getAdDatabase().child(preference.deviceId ?: "").removeEventListener(this)
    }

    /**
     * Undoes exactly the three registrations made in init.
     */
    override fun onCleared() {
        audioConnection.playbackState.removeObserver(playbackStateObserver)
        audioConnection.metadata.removeObserver(metadataObserver)
        audioPlayer.removeListener(this)
    }
}
