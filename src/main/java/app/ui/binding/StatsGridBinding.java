package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a FrameLayout with seven MaterialTextView fields, stored in the same order as the
 * constructor arguments.
 */
public final class StatsGridBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final MaterialTextView firstText;

   @NonNull public final MaterialTextView secondText;

   @NonNull public final MaterialTextView thirdText;

   @NonNull public final MaterialTextView fourthText;

   @NonNull public final MaterialTextView fifthText;

   @NonNull public final MaterialTextView sixthText;

   @NonNull public final MaterialTextView seventhText;

   public StatsGridBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView firstText,
       @NonNull MaterialTextView secondText, @NonNull MaterialTextView thirdText,
       @NonNull MaterialTextView fourthText, @NonNull MaterialTextView fifthText,
       @NonNull MaterialTextView sixthText, @NonNull MaterialTextView seventhText) {
     // The assignments follow the argument order, so swapping two arguments at a call site
     // silently swaps their fields.
     this.root = rootView;
     this.firstText = firstText;
     this.secondText = secondText;
     this.thirdText = thirdText;
     this.fourthText = fourthText;
     this.fifthText = fifthText;
     this.sixthText = sixthText;
     this.seventhText = seventhText;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
