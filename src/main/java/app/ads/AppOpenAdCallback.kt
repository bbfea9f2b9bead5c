package app.ads

import com.elvemex.AppOpenManager
import e.f.b.c.a.a
import e.f.b.c.a.l_2

class AppOpenAdCallback(val manager: AppOpenManager,
                        val onAdClosed: () -> Unit) : l_2(
) {
    override fun c() {
        // Set when the full-screen ad appears so other code can avoid showing a second one.
        manager.isShowingAd = true
    }

    override fun b(error: a) {
        // A show failure only closes; the ad is kept and no reload is started.
        onAdClosed()
    }

    override fun a() {
        manager.appOpenAd = null
        manager.isShowingAd = false
        onAdClosed()

        // Reload runs after the cached ad is cleared, so a fresh ad replaces the one just
        // dismissed.
        manager.loadAd()
    }
}
