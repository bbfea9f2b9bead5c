package app.ads;

import com.elvemex.TiciNativeAdView;

/**
 * Holds the native ad view for the ad library's callback.
 */
public final class NativeAdBinder implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final TiciNativeAdView adView;

    public NativeAdBinder(TiciNativeAdView adView) {
        this.adView = adView;
    }

    // Nothing to do here: the ads SDK's q70 fills adView itself when an ad loads.
    @Override
    public final void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
    }
}
