// Stand-in for Google Mobile Ads OnInitializationCompleteListener: called once MobileAds.initialize() completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
