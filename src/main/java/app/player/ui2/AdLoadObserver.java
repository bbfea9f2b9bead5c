/*
 * Reacts to a hide-ads flag for the playlist screen. A true value, or trash mode, hides the
 * banner. Otherwise, the first time the fragment reports canGoBack, it loads the banner and three
 * interstitial ad managers, each with its own ad unit id. The fragment's adsRequested flag keeps
 * later emissions from loading again.
 */
package app.player.ui2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import app.ads.InterstitialAdManager;
import com.elvemex.TiciBannerAdView;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

public final class AdLoadObserver implements Observer<Boolean> {
    public final PlaylistFragment fragment;

    public AdLoadObserver(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onChanged(Boolean hideAds) {
        PlaylistFragment playlistFragment = this.fragment;
        // Boolean.TRUE.equals treats null as false, so a null value falls through to the loading
        // branch.
        if (Boolean.TRUE.equals(hideAds)) {
            playlistFragment.getBinding().bannerAd.setVisibility(View.GONE);
        } else if (!playlistFragment.trashMode) {
            // Load the banner and the interstitial ads only once
            if (playlistFragment.canGoBack() && !playlistFragment.adsRequested) {
                // The flag is set before any load call, so a repeated emission during loading does
                // not start a second round. It is set only here, so a true value or trash mode
                // leaves it false, and a later false emission can still load.
                playlistFragment.adsRequested = true;
                // canGoBack is checked again before each load. No branch here makes the banner
                // visible, so once it is GONE it stays GONE across later emissions.
                if (playlistFragment.canGoBack()) {
                    playlistFragment.getBinding().bannerAd.setNativeAdListener(playlistFragment);
                    TiciBannerAdView bannerAd = playlistFragment.getBinding().bannerAd;
                    androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(playlistFragment);
                    String adUnitId = playlistFragment.getString(R.string.banner_ad_unit_id);
                    bannerAd.loadBannerAd(scope, adUnitId);
                }
                if (playlistFragment.canGoBack()) {
                    InterstitialAdManager adManager = playlistFragment.adHelperMain;
                    Context context = playlistFragment.requireContext();
                    String adUnitId = playlistFragment.getString(R.string.play_interstial_ad_unit_id);
                    adManager.loadAd(context, adUnitId);
                }
                if (playlistFragment.canGoBack()) {
                    InterstitialAdManager adManager = playlistFragment.adHelperConvert;
                    Context context = playlistFragment.requireContext();
                    String adUnitId = playlistFragment.getString(R.string.trim_interstial_ad_unit_id);
                    adManager.loadAd(context, adUnitId);
                }
                if (playlistFragment.canGoBack()) {
                    InterstitialAdManager adManager = playlistFragment.adHelperUpload;
                    Context context = playlistFragment.requireContext();
                    String adUnitId = playlistFragment.getString(R.string.cloud_interstial_ad_unit_id);
                    adManager.loadAd(context, adUnitId);
                }
            }
        } else {
            playlistFragment.getBinding().bannerAd.setVisibility(View.GONE);
        }
    }
}
