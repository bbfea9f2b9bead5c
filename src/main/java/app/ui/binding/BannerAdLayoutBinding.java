package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.TiciBannerAdView;

/**
 * Holds the views of a banner ad layout: the ad view, three labels, a title and a subtitle.
 */
public final class BannerAdLayoutBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final TiciBannerAdView bannerAd;

   @NonNull public final AppCompatTextView firstLabel;

   @NonNull public final AppCompatTextView secondLabel;

   @NonNull public final AppCompatTextView thirdLabel;

   @NonNull public final MaterialTextView titleView;

   @NonNull public final MaterialTextView subtitleView;

   /**
    * Every argument is stored, so the field set matches the constructor exactly.
    */
   public BannerAdLayoutBinding(@NonNull FrameLayout rootView,
       @NonNull TiciBannerAdView bannerAd, @NonNull AppCompatTextView firstLabel,
       @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
       @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView) {
     this.root = rootView;
     this.bannerAd = bannerAd;
     this.firstLabel = firstLabel;
     this.secondLabel = secondLabel;
     this.thirdLabel = thirdLabel;
     this.titleView = titleView;
     this.subtitleView = subtitleView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
