// Stand-in for Google Mobile Ads AdView: a plain empty FrameLayout; loadAd() always reports no fill (code 3) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never loads: it posts no fill and, unlike the SDK, does not require the size and unit id
     * first.
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                            "No fill: ads are a local stand-in and no ad is ever served",
                            MobileAds.ERROR_DOMAIN, null));
                }
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
    }

    /** Nothing is loaded, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing is loaded, so there is nothing to resume. */
    public void resume() {
    }
}
