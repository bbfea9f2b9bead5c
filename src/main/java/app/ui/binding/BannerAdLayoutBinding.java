/*
 * Groups the views of the dialog_confirm layout so callers reach them through fields instead of
 * repeated lookups. The static inflate factory inflates the layout, finds the ad slot, three
 * button views and two text views by ID, and hands them to the constructor, which stores each one;
 * getRoot then returns the top-level FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.TiciBannerAdView;
import com.elvemex.audiorecorder.R;

/**
 * Holds the views of a banner ad layout: the ad view, three labels, a message and a title.
 */
public final class BannerAdLayoutBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final TiciBannerAdView bannerAd;

   /**
    * inflate fills this from the view with ID btn_cancel; secondLabel gets btn_neutral and
    * thirdLabel gets btn_ok.
    */
   @NonNull public final AppCompatTextView firstLabel;

   @NonNull public final AppCompatTextView secondLabel;

   @NonNull public final AppCompatTextView thirdLabel;

   @NonNull public final MaterialTextView tvMessage;

   @NonNull public final MaterialTextView tvTitle;

   public BannerAdLayoutBinding(@NonNull FrameLayout rootView,
       @NonNull TiciBannerAdView bannerAd, @NonNull AppCompatTextView firstLabel,
       @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
       @NonNull MaterialTextView tvMessage, @NonNull MaterialTextView tvTitle) {
     this.root = rootView;
     this.bannerAd = bannerAd;
     this.firstLabel = firstLabel;
     this.secondLabel = secondLabel;
     this.thirdLabel = thirdLabel;
     this.tvMessage = tvMessage;
     this.tvTitle = tvTitle;
   }

   /**
    * Inflates dialog_confirm, the confirm dialog with its banner slot.
    */
   @NonNull
   public static BannerAdLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
     // parent and attachToParent go straight to the inflater here, and the returned view is then
     // cast to FrameLayout, so a view of another type fails with ClassCastException.
     View root = inflater.inflate(R.layout.dialog_confirm, parent, attachToParent);
     // Each findViewById result goes straight into the constructor, so the @NonNull fields depend
     // on every one of these IDs being present in the layout.
     return new BannerAdLayoutBinding((FrameLayout) root, root.findViewById(R.id.banner_ad), root.findViewById(R.id.btn_cancel),
         root.findViewById(R.id.btn_neutral), root.findViewById(R.id.btn_ok), root.findViewById(R.id.tv_message),
         root.findViewById(R.id.tv_title));
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
