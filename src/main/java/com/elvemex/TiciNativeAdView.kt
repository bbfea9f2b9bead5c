/*
 * A FrameLayout that shows a native ad in either a full or a compact layout, chosen by a theme
 * attribute when the view is inflated. loadAd sets up the click-absorbing overlay, hides the view
 * and builds an AdLoader. That loader hands each loaded native ad to a NativeAdBinder for this
 * view and reports closes and failures to the AdStateListener. No code in this class makes the
 * view visible again after loadAd hides it. Set the listener before loadAd, because setupOverlay
 * reads it.
 */
package com.elvemex

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.elvemex.audiorecorder.R

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import app.ads.AdStateListener
import app.ads.NativeAdBinder
import app.ui.base.click.ThrottledClickListener
import app.ui.attrs.ThemeAttrs

class TiciNativeAdView : FrameLayout {
    var nativeAd: NativeAd? = null
    @JvmField
    var nativeAdListener: AdStateListener? = null
    var mainHandler: Handler? = Handler(Looper.getMainLooper())
    var overlayHandler: Handler? = Handler(Looper.getMainLooper())

    companion object {
        val defaultVisibility = View.VISIBLE
    }

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        // The attributes are read from the XML attrs against ThemeAttrs.themeAttrs, with no
        // default style attribute and no default style resource.
        val attributes: TypedArray =
            getContext().theme.obtainStyledAttributes(attrs, ThemeAttrs.themeAttrs, 0, 0)

        // Index 0 is the first attribute of ThemeAttrs.themeAttrs and chooses the full-size
        // layout; it defaults to the compact one.
        val full = attributes.getBoolean(0, false)
        // The TypedArray is recycled once the flag is read; it must not be used after this.
        attributes.recycle()
        if (full) {
            inflate(getContext(), R.layout.layout_native_ad_full, this@TiciNativeAdView)
        } else {
            inflate(getContext(), R.layout.layout_native_control, this@TiciNativeAdView)
        }
    }


    fun setupOverlay() {
        val overlay = findViewById<View>(R.id.native_overlay)
        overlay.setOnClickListener(ThrottledClickListener {
            timber.log.Timber.d("=====> onclick native overlay")
        })
        // The overlay is shown only when a listener exists and reports that it is not ready; with
        // a null listener, visibility is left unchanged.
        if (nativeAdListener?.isAdReady() == false) {
            overlay.visibility = View.VISIBLE
        }
    }

    fun loadAd(adUnitId : String) {
        setupOverlay()
        // The view is hidden while the request is pending.
        visibility = GONE
        val context = getContext()
        val builder = AdLoader.Builder(context, adUnitId)


        val adLoader = builder.forNativeAd(
            NativeAdBinder(this)
        ).withAdListener(object : AdListener() {
            override fun onAdClosed() {
                timber.log.Timber.d("=====> onAdClosed")
                // With no listener, the onAdShown call is skipped by the safe call, but
                // setupOverlay still runs; with a listener that is not ready, nothing happens.
                if (nativeAdListener == null || nativeAdListener?.isAdReady() == true) {
                    nativeAdListener?.onAdShown()
                    setupOverlay()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // The cause can be null, in which case the log shows "null".
                timber.log.Timber.d("======> fail to load ad ${adError.cause?.message}")
                nativeAdListener?.onAdFailed(adError.code)
            }

            override fun onAdClicked() {
                timber.log.Timber.d("=====> onAdClicked")
            }
        }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        // The request starts right away; the native ad and the listener callbacks arrive later.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun setNativeAdListener(listener: AdStateListener) {
        nativeAdListener = listener
    }
}
