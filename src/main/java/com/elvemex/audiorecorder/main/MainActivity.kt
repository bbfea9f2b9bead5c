/*
 * Hosts the recorder's screens as fragments in one container and keeps the toolbar and a few
 * view-model flags in step with whichever fragment is on top of the back stack. On setup it pushes
 * the main fragment, schedules a cache-cleaning job on newer Android versions, counts app opens,
 * connects billing and posts a delayed rate prompt. Going to the background or being destroyed
 * re-arms a daily push-notification alarm and stamps the last-open time. Coming back within a day
 * of that stamp cancels the alarm. Back presses on the root screen show an exit confirmation
 * dialog instead of closing.
 */
package com.elvemex.audiorecorder.main

import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.elvemex.audiorecorder.R
import app.splash.dialog.ConfirmDialog
import com.elvemex.audiorecorder.base.fragment.BackPressHandler
import app.prefs.AppPreferences
import com.elvemex.audiorecorder.data.DataManager
import com.elvemex.audiorecorder.databinding.ActivityMainBinding
import app.ui.binding.TabbedPagerBinding
import com.elvemex.audiorecorder.editor.AudioEditorFragment
import app.main.pager.MainPagerAdapter
import com.elvemex.audiorecorder.main.fragment.MainFragment
import app.main.actions.AdKeyHandler
import app.main.actions.BillingSetupListener as BillingConnectionListener
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.manager.AppManager
import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment
import com.elvemex.audiorecorder.receiver.PushNotificationReceiver
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import app.recorder.controls.RecorderFragment
import com.elvemex.audiorecorder.service.worker.CleanCacheWorker
import com.elvemex.audiorecorder.settings.SettingsFragment
import com.elvemex.audiorecorder.trash.TrashFragment
import com.elvemex.utils.isNetworkAvailable
import com.elvemex.utils.showToastMessage
import com.elvemex.utils.showToastResource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import main.observers.*
import main.observers.MainAdStateBridge
import main.observers.ReminderScheduler

class MainActivity : InjectableActivity<MainViewModel.EmptyState, MainViewModel>(),
    FragmentManager.OnBackStackChangedListener, MainViewModel.PurchaseCallback {

    /**
     * Resolved on first use through viewModel(), so every caller gets the same activity-scoped
     * view model.
     */
    private val viewModelLazy = viewModels<MainViewModel>()

    /**
     * Runs the delayed rate and flag-clearing runnables; releaseListeners clears all of its
     * pending messages.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var prefersManager: AppPreferences

    // The dialog currently shown over the screen (the remove-ads offer), and the rate dialog.
    @JvmField
    var helper: Dialog? = null

    @JvmField
    var rateDialog: androidx.fragment.app.DialogFragment? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var appManager: AppManager

    companion object {
        /**
         * Sentinel for updateToolbar; Android never assigns 0 as a resource id, so it cannot
         * collide with a real drawable.
         */
        const val NO_VALUE = 0
    }

    override fun observeViewModel() {
        // isLoading is set to true just before billing connects, so this observer sees the loading
        // phase.
        viewModel().isLoading.observe(this, NavVisibilityObserver(this))
        viewModel().adFlag.observe(this, OpenDialogObserver(this))
    }

    override fun initViews() {
        val binding2 = binding as ActivityMainBinding
        supportFragmentManager.addOnBackStackChangedListener(this)
        setSupportActionBar(binding2.toolBar)
        binding2.toolBar.setNavigationOnClickListener(BackPressClickListener(this))
        viewModel().keepScreenOn.observe(this, WindowFlagObserver(this))
        // An empty fragment list means a first start, so MainFragment is pushed; after recreation
        // the fragment manager restores the stack and only the toolbar needs refreshing.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.commit {
                replace(R.id.nav_host_fragment, MainFragment())
                addToBackStack(MainFragment::class.java.simpleName)
            }
        } else {
            onBackStackChanged()
        }

        // Asks for the device id only when online; offline starts skip it, and onAppForeground
        // retries on each return.
        fun fetchDeviceIdIfNeed(model: MainViewModel) {
            if (isNetworkAvailable(this)) {
                val adKeyHandler = AdKeyHandler(model)
                model.checkDeviceIdReady(this, adKeyHandler)
            }
        }

        val viewModel = viewModel()

        fetchDeviceIdIfNeed(viewModel)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The preference flag makes the scheduling run once per install; a null flag counts as
            // not yet scheduled.
            if (viewModel.preference.isScheduleCleanCache != true) {
                viewModel.preference.isScheduleCleanCache = true
                val workManager = WorkManager.getInstance(this)
                // Any earlier job under this name is cancelled and finished work pruned before
                // enqueueing, so KEEP below does not hold on to an old request.
                workManager.cancelUniqueWork("clean_cache_audio")
                workManager.pruneWork()
                // Runs every 2 hours, with the first run also delayed 2 hours.
                val request = PeriodicWorkRequestBuilder<CleanCacheWorker>(2, TimeUnit.HOURS)
                    .setInitialDelay(2, TimeUnit.HOURS)
                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                    "clean_cache_audio",
                    ExistingPeriodicWorkPolicy.KEEP,
                    request.build()
                )
            }
        }
        // A missing count starts at 0, so the first launch stores 1.
        val openAppCount = viewModel.preference.openAppCount ?: 0
        viewModel.preference.openAppCount = openAppCount + 1
        // Only an explicit true counts as ads removed; null or false leaves the flag false.
        viewModel.adFlag.value = viewModel.preference.isAdRemoved2() == true
        viewModel.keepScreenOn.value = viewModel.preference.screenOn ?: false
        viewModel.audioPlayer.completionListeners.add(viewModel)
        // Purchase updates go to the view model's playbackObserver, which must exist before the
        // client is built.
        viewModel.billingClient = BillingClient.newBuilder(this)
            .setListener(viewModel.playbackObserver)
            .enablePendingPurchases()
            .build()
        viewModel.isLoading.value = true
        viewModel.billingClient.startConnection(BillingConnectionListener(viewModel))
        // Registers this activity for onPurchaseFailed, onAdsRemoved and onSkuDetailsLoaded.
        viewModel.purchaseCallback = this

        // Fires after 1000 ms unless onDestroy clears the handler first.
        mainHandler.postDelayed(OpenRateRunnable(this), 1000)
    }

    override fun createBinding(): ViewBinding {
        return ActivityMainBinding.inflate(LayoutInflater.from(this))
    }

    override fun isGenuineInstall(): Boolean {
        // Returns false whenever the ad flag is true, whatever the base check says.
        return super.isGenuineInstall() && viewModel().adFlag.value != true
    }

    override fun onAppBackground() {
        // This stamp is what cancelPushAlarm later compares against.
        prefersManager.lastTimeOpen = System.currentTimeMillis()

        // dismiss push notification if any
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(888)

        // create new alarm
        val alarmService = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(applicationContext, PushNotificationReceiver::class.java)
        intent.action = "com.elvemex.audiorecorder.push_notification"
        // The same component, action, request code 0 and flags are used in cancelPushAlarm and
        // onDestroy. The intents therefore match, the alarm is replaced rather than duplicated,
        // and the cancel call reaches it.
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The first firing is one day from now, then daily after that; the inexact variant lets
        // the system batch it.
        alarmService.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent)
    }

    override fun onAppForeground() {
        // While a purchase is in progress, coming to the foreground leaves the alarm and the
        // device-id check untouched.
        if (!viewModel().purchaseInProgress) {
            cancelPushAlarm()
            val viewModel = viewModel()
            if (isNetworkAvailable(this)) {
                viewModel.checkDeviceIdReady(this, AdKeyHandler(viewModel))
            }
        }
    }

    override fun renderState(state: MainViewModel.EmptyState, isLoading: Boolean) {
        // no op
    }

    fun cancelPushAlarm() {
        val savedLastTime = prefersManager.lastTimeOpen ?: 0L
        val appCurrentTime = System.currentTimeMillis()

        // Cancels only if the last background was under a day ago. For example, 8 hours means the
        // alarm is cancelled, but with no stamp (0) the gap is huge and the alarm stays.
        if (appCurrentTime - savedLastTime < AlarmManager.INTERVAL_DAY) {
            val intent = Intent(applicationContext, PushNotificationReceiver::class.java)
            intent.action = "com.elvemex.audiorecorder.push_notification"
            val pendingIntent = intent.run { PendingIntent.getBroadcast(applicationContext, 0, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) }
            val alarmService = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmService.cancel(pendingIntent)
        }
    }

    fun currentFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        // Glide attaches its own request-manager fragment at the end of the list, so it is skipped
        // for the one before it; if it is the only fragment the result is null.
        var lastFragment: Fragment? = fragments.last()
        if (lastFragment is SupportRequestManagerFragment) {
            lastFragment = if (fragments.size > 1) fragments[fragments.size - 2] else null
        }
        return lastFragment
    }

    override fun viewModel() = viewModelLazy.value

    fun releaseListeners() {
        val viewModel = viewModel()
        viewModel.audioPlayer.completionListeners.remove(viewModel)
        // A null token removes every pending runnable, including the rate prompt and the
        // flag-clearing ones.
        mainHandler.removeCallbacksAndMessages(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    fun updateToolbar(homeEnabled: Boolean, title: String?, icon: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(homeEnabled)
        supportActionBar?.setDisplayShowHomeEnabled(homeEnabled)
        val toolbar = (binding as ActivityMainBinding).toolBar
        toolbar.title = title
        // NO_VALUE means keep the current navigation icon.
        if (icon != NO_VALUE) {
            toolbar.setNavigationIcon(icon)
        }
    }

    override fun onPurchaseFailed(msg: String) {
        mainHandler.postDelayed(ClearFlagDelayedRunnable(this), 1000)
        // A blank failure message falls back to the generic purchase-failure string.
        val mg = msg.ifBlank { getString(R.string.msg_fail_to_purchase) }
        showToastMessage(this, mg)
    }

    override fun onAdsRemoved() {
        mainHandler.postDelayed(ClearFlagRunnable(this), 1000)
        showToastResource(this, R.string.msg_remove_ads_successfully)
        // Setting the flag notifies the adFlag observer registered in observeViewModel.
        viewModel().adFlag.value = true
    }

    override fun onSkuDetailsLoaded(skus: List<SkuDetails>) {
    }

    override fun onBackStackChanged() {
        // Dispatches on the top fragment type to set the toolbar title, up button and navigation
        // icon.
        val fragment = currentFragment()

        when (fragment) {
            is MainFragment -> {
                updateToolbar(false, getString(R.string.app_name), NO_VALUE)

                // cập nhật trạng thái RecordFragment
                if (fragment.view != null) {
                    val adapter = (fragment.binding as TabbedPagerBinding).pager.adapter
                    if (adapter is MainPagerAdapter) {
                        val recorderFragment = adapter.createFragment(0)
                        if (recorderFragment is RecorderFragment && recorderFragment.view != null) {
                            val viewModel = recorderFragment.viewModel
                            val availableSpace = viewModel.computeAvailableSpace(recorderFragment.requireContext())
                            // A missing extension is treated as aac.
                            val fileFormat = viewModel.preference.fileExtension ?: "aac"
                            // Bytes per second by format. With 100 MB free (104,857,600 bytes),
                            // compressed formats give 30,723 s and others give 3,413 s.
                            val bytesPerSecond = when (fileFormat) {
                                "m4a", "mp3", "aac", "3gp" -> 3413L
                                else -> 30720L
                            }
                            val availableDuration = (availableSpace.toFloat() / bytesPerSecond).toLong()
                            viewModel.run {
                                // Copies the current recorder state, changing only the space and
                                // duration fields.
                                stateLiveData.value = resolveState().copy(
                                    availableFreeSpace = availableSpace,
                                    availableDuration = availableDuration
                                )
                            }
                        }
                    }
                }
            }

            is NowPlayingFragment -> updateToolbar(true, getString(R.string.title_player), R.drawable.ic_close)
            is AudioEditorFragment -> {
                // Reads the file name from the "current_file" argument; a missing argument gives a
                // null title.
                val fileName = fragment.arguments?.getParcelable<AudioRecordWithTag>("current_file")?.file?.fileName
                updateToolbar(true, fileName, R.drawable.ic_back)
            }
            is SettingsFragment -> updateToolbar(true, getString(R.string.title_settings), R.drawable.ic_back)
            is TrashFragment -> updateToolbar(true, getString(R.string.title_trash), R.drawable.ic_back)
        }
        // Recomputed on every stack change, so the flag turns false as soon as the editor is
        // popped.
        viewModel().isEditorShown = currentFragment() is AudioEditorFragment
    }

    override fun onBackPressed() {
        val currentFragment = currentFragment()
        // The top fragment gets the first chance; if it consumes the press, nothing else happens.
        if (currentFragment is BackPressHandler && currentFragment.handleBackPress()) {
            return
        }

        val fragments = supportFragmentManager.fragments
        // At the root (one fragment, or MainFragment on top) an exit dialog is shown instead of
        // popping the last entry.
        if (fragments.size == 1 || currentFragment() is MainFragment) {

            val isRealInstall = isGenuineInstall()
            val adId = getString(R.string.banner_exit_ad_unit_id)
            val callback = MainAdStateBridge(this)
            val listener = ReminderScheduler(this)
            val dialog: Dialog = ConfirmDialog(
                this,
                getString(R.string.title_confirm_close),
                getString(R.string.msg_confirm_close),
                null,
                null,
                null,
                true,
                false,
                isRealInstall,
                adId,
                listener,
                callback
            )
            dialog.setCancelable(true)
            dialog.show()
        } else {
            // Below the root, the default behaviour pops the back stack.
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // dismiss push notification if any
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(888)

        // create new alarm
        val alarmService = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(applicationContext, PushNotificationReceiver::class.java)
        intent.action = "com.elvemex.audiorecorder.push_notification"
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Re-arms the same daily alarm as onAppBackground, so it also holds when the activity is
        // destroyed without being backgrounded.
        alarmService.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent)

        super.onDestroy()
        // Detaches the player completion listener, pending handler work and the back-stack
        // listener registered in initViews.
        releaseListeners()

        // Stamps the time after teardown so cancelPushAlarm measures from this moment.
        prefersManager.lastTimeOpen = System.currentTimeMillis()

    }
}
