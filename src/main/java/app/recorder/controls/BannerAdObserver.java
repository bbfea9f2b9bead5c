package app.recorder.controls;

import com.elvemex.TiciBannerAdView;
import com.elvemex.audiorecorder.R;

import app.ui.binding.RecordingBinding;

import h.s.c.j_2;

/**
 * TRUE hides the banner; otherwise loads it once when the fragment allows.
 */
public final class BannerAdObserver implements c.p.x {
    public final RecorderFragment fragment;

    public BannerAdObserver(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void a(Object obj) {
        RecorderFragment recorderFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int defaultFlag = RecorderFragment.defaultFlag;
        if (j_2.a(bool, Boolean.TRUE)) {
            ((RecordingBinding) recorderFragment.getBinding2()).bannerAd.setVisibility(8);
        } else if (recorderFragment.canGoBack() && !recorderFragment.isInitialized) {
            // Load the banner only once
            recorderFragment.isInitialized = true;
            TiciBannerAdView ticiBannerAdView = ((RecordingBinding) recorderFragment.getBinding2()).bannerAd;
            // Load is tied to the fragment lifecycle scope.
            c.p.j_2 scope = c.p.p.a(recorderFragment);
            String adUnitId = recorderFragment.C0(R.string.banner_recording_ad_unit_id);
            ticiBannerAdView.loadBannerAd(scope, adUnitId);
            ((RecordingBinding) recorderFragment.getBinding2()).bannerAd.setNativeAdListener(recorderFragment);
        }
    }
}
