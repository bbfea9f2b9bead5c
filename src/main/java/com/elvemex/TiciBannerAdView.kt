/*
 * A FrameLayout that hosts an adaptive banner ad with a shimmer placeholder, an overlay and a
 * divider. The constructor inflates the layout, hides the whole view and gives the container, the
 * placeholder and the overlay the banner's height for the current screen width. loadBannerAd puts
 * a new AdView in the container and attaches a listener that swaps the shimmer for the ad on
 * success and passes failures and closes to the AdStateListener. It then works out the size off
 * the main thread and loads the ad in the caller's scope. Set the listener before loadBannerAd,
 * because the overlay check reads it at that point.
 */
package com.elvemex

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.view.updateLayoutParams

import com.facebook.shimmer.ShimmerFrameLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import com.elvemex.audiorecorder.R

import app.ads.AdStateListener
import app.ui.base.click.ThrottledClickListener
import app.ui.attrs.AppUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TiciBannerAdView : FrameLayout {
    var adView: AdView? = null
    @JvmField
    var nativeAdListener: AdStateListener? = null
    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    private lateinit var adContainer : FrameLayout
    private lateinit var containerShimmer : ShimmerFrameLayout
    private lateinit var divider : View
    private lateinit var overlay: View

    companion object {
        /**
         * onAdLoaded applies this value to the whole view when a banner arrives.
         */
        val defaultVisibility = View.VISIBLE
    }
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        View.inflate(context, R.layout.layout_banner_control, this@TiciBannerAdView)

        containerShimmer = findViewById(R.id.shimmer_container_banner)
        adContainer = findViewById(R.id.banner_container)
        divider = findViewById(R.id.banner_divider)
        overlay = findViewById(R.id.banner_overlay)
        val fakeAd = findViewById<View>(R.id.container_fake_ad)
        // The view stays hidden until onAdLoaded makes it visible.
        visibility = GONE

        // The height is computed once and given to all three views, so the placeholder and the
        // overlay take up the same height as the banner will.
        val adHeight = getAdHeight()
        adContainer.run {
            updateLayoutParams<LayoutParams> {
                height = adHeight
            }
        }
        fakeAd.run {
            updateLayoutParams<RelativeLayout.LayoutParams> {
                height = adHeight
            }
        }
        overlay.run {
            updateLayoutParams<LayoutParams> {
                height = adHeight
            }
        }
    }



    private fun getAdHeight() : Int {
        val adSize = getAdSize()
        return adSize.getHeightInPixels(context)
    }

    /**
     * Converts the screen width from pixels to dp, because the adaptive size API takes its width
     * in dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val screenWidthPixels = AppUtils.getScreenWidth(context)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        // For example, 1080 px at density 2.75 gives 392.7 dp, and toInt truncates that to 392.
        val adWidthDp = screenWidthPixels / outMetrics.density
        val adWidth = adWidthDp.toInt()

        // The returned height follows from this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    fun updateOverlayVisibility() {
        val overlay = findViewById<View>(R.id.banner_overlay)
        // A null listener gives null here, not false, so the overlay is left as it is; this method
        // only ever shows the overlay and never hides it.
        if (nativeAdListener?.isAdReady() == false) {
            overlay.visibility = View.VISIBLE
        }
    }

    fun loadBannerAd(scope: CoroutineScope, adUnitId : String) {

        // This is 1 dp in pixels. With a 150 px banner at density 2.75, the view's height becomes
        // (150 + 2.75).toInt() = 152. layoutParams must already be set, as it is once the view has
        // been inflated into a parent.
        val add = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, resources.displayMetrics)
        layoutParams.height = (getAdHeight() + add).toInt()

        // Each call builds a new AdView, and the next two lines replace any earlier one in the
        // container.
        adView = AdView(context).apply {
            this.adUnitId = adUnitId
        }

        adContainer.removeAllViews()
        adContainer.addView(adView)

        // The overlay takes taps and only logs them.
        overlay.setOnClickListener(ThrottledClickListener {
            timber.log.Timber.d("=======> on click banner overlay")
        })
        updateOverlayVisibility()

        adView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                timber.log.Timber.d("======> on admob banner error: ${adError.message}")
                // Only a no-fill error collapses the shimmer and the container; any other error
                // leaves the placeholder showing. Every error code is still passed to the
                // listener.
                if (adError.code == AdRequest.ERROR_CODE_NO_FILL) {
                    containerShimmer.stopShimmer()
                    adContainer.visibility = GONE
                    containerShimmer.visibility = GONE
                }
                nativeAdListener?.onAdFailed(adError.code)
            }

            // When the ad closes, the listener is told it was shown, and the overlay is checked
            // again against its readiness.
            override fun onAdClosed() {
                timber.log.Timber.d("==> on AdClosed")
                nativeAdListener?.onAdShown()
                updateOverlayVisibility()
            }

            override fun onAdLoaded() {
                timber.log.Timber.d("======> on banner ad loaded")
                visibility = defaultVisibility

                containerShimmer.stopShimmer()
                containerShimmer.visibility = GONE
                adContainer.visibility = VISIBLE
                this@TiciBannerAdView.divider.visibility = VISIBLE
            }
        }

        // Set the adaptive ad size on the ad view.
        scope.launch {
            // getAdSize runs on the IO dispatcher, and the result is applied back in the scope's
            // own context. The size has to be set on the AdView before loadAd is called.
            val adSize = withContext(Dispatchers.IO) { getAdSize() }
            // If destroy() has run in the meantime, adView is null and both calls are skipped.
            adView?.adSize = adSize

            // Start loading the ad in the background.
            adView?.loadAd(AdRequest.Builder().build())
        }

    }

    fun destroy() {
        adView?.destroy()
        // Passing a null token removes every pending callback and message on this handler.
        mainHandler?.removeCallbacksAndMessages(null)
        adView = null
        mainHandler = null
    }

    fun setNativeAdListener(listener: AdStateListener?) {
        nativeAdListener = listener
    }
}
