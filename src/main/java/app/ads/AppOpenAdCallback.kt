/*
 * Full-screen callback for an app-open ad that keeps the manager's isShowingAd flag in step and
 * runs onAdClosed when the ad ends; a dismissal also clears the stored ad and starts the next
 * load.
 */
package app.ads

import com.elvemex.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenAdCallback(val manager: AppOpenManager,
                        val onAdClosed: () -> Unit) : FullScreenContentCallback(
) {
    override fun onAdShowedFullScreenContent() {
        manager.isShowingAd = true
    }

    /**
     * A failed show leaves appOpenAd and isShowingAd unchanged and requests no reload.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        onAdClosed()
    }

    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        manager.isShowingAd = false
        onAdClosed()

        manager.loadAd()
    }
}
