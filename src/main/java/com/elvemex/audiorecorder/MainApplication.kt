/*
 * Configures app-wide startup and tracks which activity is in front. onCreate builds the open-app
 * ad manager, starts the ads SDK, applies light or night mode from the saved theme, and then
 * registers this object for activity lifecycle callbacks. Start and resume hand the current
 * activity to AppOpenManager. A pause schedules a ForegroundActivityRunnable for 2 s later, and
 * the next resume cancels it. When resumeStatePending is set, the next resume clears it and sends
 * a local foreground broadcast.
 */
package com.elvemex.audiorecorder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.ForegroundActivityRunnable
import app.di.InjectingApplication
import app.di.NoOpListener
import app.prefs.AppPreferences
import com.google.android.gms.ads.MobileAds
import com.elvemex.AppOpenManager

class MainApplication : InjectingApplication(), Application.ActivityLifecycleCallbacks {

    @SuppressLint("StaticFieldLeak")
    lateinit var appOpenManager: AppOpenManager
    /**
     * Must be assigned by the time onCreate reads it after super.onCreate(), or the lateinit
     * access throws.
     */
    lateinit var prefersManager: AppPreferences
    var resumeStatePending = false
    var currentActivityName = ""
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()

        // Initialize AppOpenManager
        appOpenManager = AppOpenManager(this).apply {
            // The comparison with true maps a null flag to false, so only an explicit true makes
            // this true.
            isLoading = prefersManager.isAdRemoved == true
            adUnitId = getString(R.string.open_ad_unit_id)
            loadAd()
        }

        MobileAds.initialize(this, NoOpListener.INSTANCE)

        cafe.adriel.androidaudioconverter.AndroidAudioConverter.loaded = true

        // Set the theme based on user preference
        timber.log.Timber.d("=====> selected theme: ${prefersManager.selectedTheme}")
        // A null theme is treated as 0; any other value, such as 1 or 2, selects night mode below.
        val selectedTheme = prefersManager.selectedTheme ?: 0 // Default to light theme (0)

        if (selectedTheme == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // Cancels the runnable queued by the previous pause, so moving between activities within 2
        // s never runs it.
        handler.removeCallbacksAndMessages(null)
        appOpenManager.activity = activity
        // canonicalName is null for anonymous or local classes, which are stored as an empty
        // string.
        currentActivityName = activity.javaClass.canonicalName ?: ""
        if (resumeStatePending) {
            resumeStatePending = false
            sendAppState(STATE_FOREGROUND)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        handler.removeCallbacksAndMessages(null)
        // The handler is cleared first, so at most one delayed runnable is pending.
        handler.postDelayed(ForegroundActivityRunnable(activity, this), 2000)
    }

    override fun onActivityDestroyed(activity: Activity) {
        appOpenManager.activity = null
    }

    override fun onActivityStarted(activity: Activity) {
        appOpenManager.activity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /**
     * Delivers the state only to receivers registered with LocalBroadcastManager in this process.
     */
    fun sendAppState(state: Int) {
        val intent = Intent("com.elvemex.core.app_state_changed").apply {
            putExtra("state", state)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        const val STATE_FOREGROUND: Int = 1
        const val DEFAULT_STATE = 0
    }
}
