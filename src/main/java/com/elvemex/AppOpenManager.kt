/*
 * Requests a portrait app-open ad each time the app process comes to the foreground and keeps the
 * loaded ad in appOpenAd. Construction registers the instance as a process lifecycle observer, so
 * onStart drives loadAd with no call from elsewhere. adUnitId has to be assigned before the first
 * foreground start, because each request reads it at that moment.
 */
package com.elvemex

import android.app.Activity
import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(private val myApplication: Application) : LifecycleObserver {
    @JvmField var adUnitId = ""
    @JvmField var appOpenAd: AppOpenAd? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var activity: Activity? = null
    @JvmField var isShowingAd: Boolean = false

    /**
     * Observing ProcessLifecycleOwner means onStart fires when the whole app enters the
     * foreground, not when each activity starts.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val adRequest = AdRequest.Builder().build()

    fun loadAd() {
        // Once an ad is held, later foreground starts request nothing; no code in this class sets
        // appOpenAd back to null.
        if (appOpenAd != null) {
            return
        }
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            // A failure is only logged, and appOpenAd stays null, so the next foreground start
            // tries again.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                timber.log.Timber.d("===> fail to load app open ${loadAdError.message}")
            }

            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                // The qualified name is needed because the callback parameter has the same name as
                // the field.
                this@AppOpenManager.appOpenAd = appOpenAd
                System.currentTimeMillis()
            }
        }
        AppOpenAd.load(
            this.myApplication, adUnitId, adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        loadAd()
    }
}
