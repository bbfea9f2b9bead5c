/*
 * Reacts to a Boolean live value for the recorder screen: true hides the banner ad, while false or
 * null loads the banner. The load happens only if canGoBack holds and the banner hasn't been
 * loaded yet.
 */
package app.recorder.controls;

import android.view.View;

import com.elvemex.TiciBannerAdView;
import com.elvemex.audiorecorder.R;

public final class BannerAdObserver implements androidx.lifecycle.Observer {
    public final RecorderFragment fragment;

    public BannerAdObserver(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecorderFragment recorderFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        // Boolean.TRUE.equals treats null as false, so a null value takes the load branch.
        if (Boolean.TRUE.equals(bool)) {
            recorderFragment.getBinding().bannerAd.setVisibility(View.GONE);
        } else if (recorderFragment.canGoBack() && !recorderFragment.isInitialized) {
            // Load the banner only once
            recorderFragment.isInitialized = true;
            TiciBannerAdView ticiBannerAdView = recorderFragment.getBinding().bannerAd;
            androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(recorderFragment);
            String adUnitId = recorderFragment.getString(R.string.banner_recording_ad_unit_id);
            ticiBannerAdView.loadBannerAd(scope, adUnitId);
            recorderFragment.getBinding().bannerAd.setNativeAdListener(recorderFragment);
        }
    }
}
