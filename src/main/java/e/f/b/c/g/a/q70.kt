/*
 * Fills a TiciNativeAdView when a native ad arrives: v4 wraps the incoming ky in an o70, takes the
 * view from the registered listener and stores the ad on it. If the view's context is a destroyed
 * Activity, it calls p() on the ad's a, clears the stored ad and returns. Otherwise it shows the
 * view, loads the icon and first image with Glide, fills headline, subtitle and action text, and
 * binds the ad to the inner NativeAdView. Each remote getter that throws RemoteException has the
 * exception passed to j_2.I2 and yields null instead.
 */
package e.f.b.c.g.a

import android.app.Activity
import android.os.RemoteException
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.elvemex.TiciNativeAdView
import com.elvemex.audiorecorder.R
import app.ads.NativeAdBinder as NativeAdLoadedListener
import app.ui.attrs.AppUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import e.f.b.c.d.j_2

/**
 * k must be an app.ads.NativeAdBinder; otherwise the cast in v4 throws ClassCastException.
 */
class q70(@JvmField val k: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener) : `by`() {
  override fun v4(remoteAd: ky) {
    val nativeAd = o70(remoteAd)
    // the listener is the callback registered by TiciNativeAdView
    val nativeAdView: TiciNativeAdView = (k as NativeAdLoadedListener).adView
    nativeAdView.apply {
      // Stored before the destroyed check, so removeNativeAd sets it back to null on the
      // early-return path.
      this.nativeAd = nativeAd
      fun removeNativeAd() = run { this.nativeAd = null }

      // hosting activity is gone: release the ad instead of showing it
      if (context is Activity && (context as Activity).isDestroyed) {
        try {
          nativeAd.a.p()
        } catch (ex: RemoteException) {
          j_2.I2("", ex)
        }
        removeNativeAd()

        return
      }

      visibility = View.VISIBLE

      val nativeAdWrapper: NativeAdView = findViewById(R.id.native_adview_container)
      val nativeView: View = findViewById(R.id.native_container)

      val sponsorImageView: AppCompatImageView = findViewById(R.id.img_sponsor)
      val titleView: TextView = findViewById<AppCompatTextView>(R.id.tv_title)
      val subTitleView: TextView = findViewById<AppCompatTextView>(R.id.tv_sub_title)
      val btnAction: MaterialButton = findViewById(R.id.btn_action)
      val adImageView = findViewById<AppCompatImageView?>(R.id.img_ad)

      // A missing headline or subtitle, or one whose getter throws, becomes an empty string.
      val headLine: String = (try {
        nativeAd.a.b()
      } catch (ex: RemoteException) {
        j_2.I2("", ex)
        null
      }) ?: ""
      val subTitle: String = (try {
        nativeAd.a.g()
      } catch (ex: RemoteException) {
        j_2.I2("", ex)
        null
      }) ?: ""
      var iconUri = nativeAd.c?.uri
      // callToAction stays nullable; a null or blank value hides the action button further down.
      var callToAction = try {
        nativeAd.a.i()
      } catch (ex: RemoteException) {
        j_2.I2("", ex)
        null
      }

      // load icon and first image
      if (iconUri != null) {
        Glide.with(context)
          .load(iconUri)
          .apply(
            RequestOptions()
              .transform(
                CenterCrop(),
                RoundedCorners(AppUtils.dpToPx(context, 12))
              )
          )
          .into(sponsorImageView)
      }
      // Only the first entry of b is used; the image is skipped when b is empty, that entry has no
      // uri, or the layout lacks img_ad, which is looked up as nullable.
      val imageUri = nativeAd.b.firstOrNull()?.uri
      if (imageUri != null && adImageView != null) {
        Glide.with(context)
          .load(imageUri)
          .apply(
            RequestOptions()
              .transform(
                FitCenter(),
                RoundedCorners(AppUtils.dpToPx(context, 12))
              )
          )
          .into(adImageView)
      }

      // set text
      titleView.text = headLine
      btnAction.text = callToAction
      // Text made only of spaces also hides the button.
      btnAction.visibility = if (callToAction.isNullOrBlank()) View.GONE else View.VISIBLE
      subTitleView.text = subTitle

      // ad view set data
      nativeAdWrapper.setNativeAd(nativeAd)
      nativeAdWrapper.setCallToActionView(btnAction)
      nativeView.visibility = View.VISIBLE
    }
  }
}
