package app.ads;

import com.elvemex.TiciNativeAdView;

/**
 * Holds the native ad view for the ad library's callback.
 */
public final class NativeAdBinder implements e.f.b.c.a.c0.c_2.c_3 {
    public final TiciNativeAdView adView;

    public NativeAdBinder(TiciNativeAdView adView) {
        this.adView = adView;
    }
}
