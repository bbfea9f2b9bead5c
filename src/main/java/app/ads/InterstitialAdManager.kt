/*
 * Holds at most one interstitial ad and shows it behind a short loading dialog. loadAd clears the
 * held ad and remembers the unit id, and the load callback stores an ad only on success, so showAd
 * finds one only after a load has finished. showAd attaches a content callback that reloads with
 * the remembered id and then runs onAdClosed, shows the dialog, and queues the display on a
 * main-looper handler. release cancels pending work and drops the ad, handlers and dialog.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ui.base.LoadingDialog
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAdManager {
  var interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
  var loadingDialog: LoadingDialog? = null


  var adDelayHandler: Handler? = Handler(Looper.getMainLooper())
  var timeoutHandler: Handler? = Handler(Looper.getMainLooper())

  var adUnitId: String = ""

  fun loadAd(context: Context, adUnitId: String) {
    // Cleared first, so while a reload is in flight showAd sees no ad; after a failed load it
    // stays null.
    interstitialAd = null
    this.adUnitId = adUnitId
    com.google.android.gms.ads.interstitial.InterstitialAd.load(
      context,
      adUnitId,
      com.google.android.gms.ads.AdRequest.Builder().build(),
      object : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
          timber.log.Timber.d("======> on interstitial ad error: ${adError.message}")
        }

        override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
          timber.log.Timber.d("======> on interstitial ad loaded")
          this@InterstitialAdManager.interstitialAd = interstitialAd
        }
      }
    )
  }

  fun showAd(activity: Activity, onAdClosed: () -> Unit): Boolean {
    // Only one timeout is pending at a time: the earlier AdStartRunnable is cancelled before a new
    // one is posted 60 * 1000 = 60000 ms (one minute) ahead, whether or not an ad is ready.
    timeoutHandler?.removeCallbacksAndMessages(null)

    timeoutHandler?.postDelayed(AdStartRunnable(this, activity), 60 * 1000L)
    val readyToShow = interstitialAd != null

    if (readyToShow) {

      // set ad full screen content callback
      interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          timber.log.Timber.d("====> ad closed")
          loadAd(activity, adUnitId)
          onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
          timber.log.Timber.d("======> fail to show interstitial ad: ${error.message}")
          loadAd(activity, adUnitId)
          onAdClosed()
        }
      })

      // show loading dialog
      loadingDialog?.dismiss()

      loadingDialog = LoadingDialog(activity)
      try {
        loadingDialog?.show()
      } catch (e: Exception) {
        e.printStackTrace()
        // If the dialog cannot be shown the caller is released at once and no ad is scheduled.
        onAdClosed()
        return false
      }

      // The display runs 800 ms after the dialog appears.
      adDelayHandler?.postDelayed(AdShowRunnable(this, activity), 800L)
    } else {

      // ad not loaded yet
      onAdClosed()
    }

    // True only when an ad was loaded and scheduled; onAdClosed runs in both branches.
    return readyToShow
  }

  /**
   * Pending runnables are cancelled before the handlers are nulled; afterwards showAd's handler
   * calls do nothing, so it schedules no runnables.
   */
  fun release() {
    adDelayHandler?.removeCallbacksAndMessages(null)
    timeoutHandler?.removeCallbacksAndMessages(null)

    interstitialAd = null
    adDelayHandler = null
    timeoutHandler = null

    // dismiss the loading dialog
    loadingDialog?.dismiss()
    loadingDialog = null
  }
}
