package main.observers

import app.ads.AdStateListener
import com.elvemex.audiorecorder.main.MainActivity

class MainAdStateBridge(
    private val mainActivity: MainActivity
) : AdStateListener {

    override fun onAdShown() {
        mainActivity.prefersManager.recordBannerClick()
    }

    override fun onAdFailed(reason: Int) {
        //Do nothing
    }

    /**
     * Ready only while today's banner count is below 1. A count of 0 gives true, and 1 gives false.
     */
    override fun isAdReady(): Boolean {
        return mainActivity.prefersManager.getNumClickBannerToday() < 1
    }
}
