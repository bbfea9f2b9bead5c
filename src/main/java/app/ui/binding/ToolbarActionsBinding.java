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

/**
 * Holds a toolbar action bar with four buttons, five icons and two dividers.
 */
public final class ToolbarActionsBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final View topDivider;

   @NonNull public final View bottomDivider;

   @NonNull public final MaterialButton firstButton;

   @NonNull public final AppCompatImageView iconOne;

   @NonNull public final AppCompatImageView iconTwo;

   @NonNull public final AppCompatImageView iconThree;

   @NonNull public final AppCompatImageView iconFour;

   @NonNull public final AppCompatImageView iconFive;

   @NonNull public final MaterialButton secondButton;

   @NonNull public final MaterialButton thirdButton;

   @NonNull public final MaterialButton fourthButton;

   /**
    * iconSix, actions, iconSeven, iconEight, textView, labelOne and labelTwo are accepted but not
    * stored, so only twelve of the nineteen arguments remain reachable through fields.
    */
   public ToolbarActionsBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
       @NonNull View bottomDivider, @NonNull MaterialButton firstButton,
       @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
       @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
       @NonNull AppCompatImageView iconFive, @NonNull AppCompatImageView iconSix,
       @NonNull LinearLayout actions, @NonNull MaterialButton secondButton,
       @NonNull AppCompatImageView iconSeven, @NonNull MaterialButton thirdButton,
       @NonNull MaterialButton fourthButton, @NonNull AppCompatImageView iconEight,
       @NonNull TextView textView, @NonNull AppCompatTextView labelOne,
       @NonNull AppCompatTextView labelTwo) {
     this.root = rootView;
     this.topDivider = topDivider;
     this.bottomDivider = bottomDivider;
     this.firstButton = firstButton;
     this.iconOne = iconOne;
     this.iconTwo = iconTwo;
     this.iconThree = iconThree;
     this.iconFour = iconFour;
     this.iconFive = iconFive;
     // secondButton is assigned after iconFive, following the order of the fields rather than the
     // order of the constructor arguments.
     this.secondButton = secondButton;
     this.thirdButton = thirdButton;
     this.fourthButton = fourthButton;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
