/*
 * Holds a rename dialog's views in a FrameLayout: cancel and OK buttons, a name input, a message
 * text and a bottom divider. Callers build it directly. The constructor also requires a progress
 * overlay binding and a title view, and stores the root together with the five views listed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class RenameDialogBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatTextView cancelButton;

   @NonNull public final AppCompatTextView okButton;

   @NonNull public final AppCompatEditText nameInput;

   @NonNull public final MaterialTextView messageView;

   @NonNull public final View bottomDivider;

   /**
    * cancelButton and okButton share a type, as do messageView and titleView, so their order in a
    * call decides which field gets which view.
    */
   public RenameDialogBinding(@NonNull FrameLayout rootView,
       @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView okButton,
       @NonNull AppCompatEditText nameInput, @NonNull ProgressOverlayBinding progressBar,
       @NonNull MaterialTextView messageView, @NonNull MaterialTextView titleView,
       @NonNull View bottomDivider) {
     this.root = rootView;
     this.cancelButton = cancelButton;
     this.okButton = okButton;
     this.nameInput = nameInput;
     this.messageView = messageView;
     this.bottomDivider = bottomDivider;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
