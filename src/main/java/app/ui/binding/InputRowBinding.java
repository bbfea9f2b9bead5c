package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a text input row: two labels, the edit field, a hint and a bottom bar.
 */
public final class InputRowBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatTextView labelOne;

   @NonNull public final AppCompatTextView labelTwo;

   @NonNull public final AppCompatEditText inputField;

   @NonNull public final MaterialTextView hintText;

   @NonNull public final View bottomBar;

   /**
    * The textView argument is not stored; hintText is the only MaterialTextView that can be
    * reached afterwards.
    */
   public InputRowBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelOne,
       @NonNull AppCompatTextView labelTwo, @NonNull AppCompatEditText inputField,
       @NonNull MaterialTextView hintText, @NonNull MaterialTextView textView,
       @NonNull View bottomBar) {
     this.root = rootView;
     this.labelOne = labelOne;
     this.labelTwo = labelTwo;
     this.inputField = inputField;
     this.hintText = hintText;
     this.bottomBar = bottomBar;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
