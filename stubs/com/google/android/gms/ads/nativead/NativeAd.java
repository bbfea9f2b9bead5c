// Stand-in for Google Mobile Ads NativeAd: the ad type, its Image and its loaded-listener; the stand-in AdLoader never produces one.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
