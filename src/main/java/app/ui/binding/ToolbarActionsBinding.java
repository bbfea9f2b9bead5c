/*
 * Maps a layout of star images, buttons and texts onto fields: top and bottom backgrounds, four
 * MaterialButtons and five star images. bind looks up eighteen IDs in a fixed order inside a
 * labeled block and throws a NullPointerException with the resource name of the first one missing.
 * With all of them found, it passes them by position to the constructor, which keeps the root and
 * eleven views. The field names do not match the layout IDs, so the ID a field comes from is
 * decided entirely by argument position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.elvemex.audiorecorder.R;

public final class ToolbarActionsBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final View bgBottom;

   @NonNull public final View bgTop;

   /**
    * bind fills this from btn_feedback.
    */
   @NonNull public final MaterialButton firstButton;

   /**
    * iconOne to iconFive receive img_star_1 to img_star_5, in that order.
    */
   @NonNull public final AppCompatImageView iconOne;

   @NonNull public final AppCompatImageView iconTwo;

   @NonNull public final AppCompatImageView iconThree;

   @NonNull public final AppCompatImageView iconFour;

   @NonNull public final AppCompatImageView iconFive;

   /**
    * bind fills this from never_button.
    */
   @NonNull public final MaterialButton secondButton;

   /**
    * bind fills this from rate_later.
    */
   @NonNull public final MaterialButton thirdButton;

   /**
    * bind fills this from rate_now.
    */
   @NonNull public final MaterialButton fourthButton;

   /**
    * The mapping used by bind for the remaining parameters: iconSix is img_star_main, actions is
    * layout_stars, iconSeven is pointer_hand, iconEight is rate_play_icon, textView is text_hint,
    * labelOne is tv_message and labelTwo is tv_title.
    */
   public ToolbarActionsBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
       @NonNull View bgTop, @NonNull MaterialButton firstButton,
       @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
       @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
       @NonNull AppCompatImageView iconFive, @NonNull AppCompatImageView iconSix,
       @NonNull LinearLayout actions, @NonNull MaterialButton secondButton,
       @NonNull AppCompatImageView iconSeven, @NonNull MaterialButton thirdButton,
       @NonNull MaterialButton fourthButton, @NonNull AppCompatImageView iconEight,
       @NonNull TextView textView, @NonNull AppCompatTextView labelOne,
       @NonNull AppCompatTextView labelTwo) {
     this.root = rootView;
     this.bgBottom = bgBottom;
     this.bgTop = bgTop;
     this.firstButton = firstButton;
     this.iconOne = iconOne;
     this.iconTwo = iconTwo;
     this.iconThree = iconThree;
     this.iconFour = iconFour;
     this.iconFive = iconFive;
     this.secondButton = secondButton;
     this.thirdButton = thirdButton;
     this.fourthButton = fourthButton;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it; each ID is searched
   * in rootView and its descendants.
   */
  @NonNull
  public static ToolbarActionsBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the one that returned
    // null.
    int id;
    missingId: {
      id = R.id.bg_bottom;
      View bgBottom = rootView.findViewById(id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_top;
      View bgTop = rootView.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      MaterialButton btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.img_star_1;
      AppCompatImageView imgStar1 = rootView.findViewById(id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star_2;
      AppCompatImageView imgStar2 = rootView.findViewById(id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star_3;
      AppCompatImageView imgStar3 = rootView.findViewById(id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star_4;
      AppCompatImageView imgStar4 = rootView.findViewById(id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star_5;
      AppCompatImageView imgStar5 = rootView.findViewById(id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.img_star_main;
      AppCompatImageView imgStarMain = rootView.findViewById(id);
      if (imgStarMain == null) {
        break missingId;
      }

      id = R.id.layout_stars;
      // layout_stars is assigned to a LinearLayout, so a view of another type under that ID throws
      // ClassCastException here instead of the missing-ID error.
      LinearLayout layoutStars = rootView.findViewById(id);
      if (layoutStars == null) {
        break missingId;
      }

      id = R.id.never_button;
      MaterialButton neverButton = rootView.findViewById(id);
      if (neverButton == null) {
        break missingId;
      }

      id = R.id.pointer_hand;
      AppCompatImageView pointerHand = rootView.findViewById(id);
      if (pointerHand == null) {
        break missingId;
      }

      id = R.id.rate_later;
      MaterialButton rateLater = rootView.findViewById(id);
      if (rateLater == null) {
        break missingId;
      }

      id = R.id.rate_now;
      MaterialButton rateNow = rootView.findViewById(id);
      if (rateNow == null) {
        break missingId;
      }

      id = R.id.rate_play_icon;
      AppCompatImageView ratePlayIcon = rootView.findViewById(id);
      if (ratePlayIcon == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = rootView.findViewById(id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order is what ties IDs to fields; for example, swapping rateLater and rateNow
      // would swap thirdButton and fourthButton with no compile error.
      return new ToolbarActionsBinding((ConstraintLayout) rootView, bgBottom, bgTop, btnFeedback,
          imgStar1, imgStar2, imgStar3, imgStar4, imgStar5, imgStarMain, layoutStars, neverButton,
          pointerHand, rateLater, rateNow, ratePlayIcon, textHint, tvMessage, tvTitle);
    }
    // Example: with img_star_3 absent, the lookups stop after img_star_2 succeeds, id holds
    // R.id.img_star_3, and its package:id/name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
