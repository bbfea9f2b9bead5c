/*
 * Gives typed access to a ConstraintLayout screen made of a header background, a player widget, a
 * divider, a disc image, a native ad view, a RecyclerView and a title. It has no lookup of its
 * own: the constructor stores the eight views it receives in matching fields, and getRoot returns
 * the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.TiciNativeAdView;
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;

/**
 * Holds an item that combines a player widget, a disc image, a native ad view, a list and a
 * title.
 */
public final class NativeAdItemBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final View bgHeader;

   @NonNull public final BottomPlayerWidget playerWidget;

   @NonNull public final View divider;

   @NonNull public final AppCompatImageView imgDisc;

   @NonNull public final TiciNativeAdView adView;

   @NonNull public final RecyclerView listView;

   @NonNull public final MaterialTextView titleView;

   /**
    * Each argument is stored as given; bgHeader and divider are both plain View, so the compiler
    * cannot catch them being passed in swapped order.
    */
   public NativeAdItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgHeader,
       @NonNull BottomPlayerWidget playerWidget, @NonNull View divider,
       @NonNull AppCompatImageView imgDisc, @NonNull TiciNativeAdView adView,
       @NonNull RecyclerView listView, @NonNull MaterialTextView titleView) {
     this.root = rootView;
     this.bgHeader = bgHeader;
     this.playerWidget = playerWidget;
     this.divider = divider;
     this.imgDisc = imgDisc;
     this.adView = adView;
     this.listView = listView;
     this.titleView = titleView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
