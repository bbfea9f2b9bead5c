/*
 * Binds the dialog_pin layout: cancel and save buttons, a text input, a pin time label, a title
 * and an underline view. inflate inflates detached, adds the view to parent on request, then
 * checks six IDs one by one in a labeled block. The first null jumps past the return. With all six
 * found, the constructor receives them in lookup order.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

public final class InputRowBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatTextView btnCancel;

   @NonNull public final AppCompatTextView btnSave;

   /**
    * Filled by inflate from the view with ID edt_note.
    */
   @NonNull public final AppCompatEditText inputField;

   @NonNull public final MaterialTextView tvPinTime;

   /**
    * Filled by inflate from the view with ID underline.
    */
   @NonNull public final View bottomBar;

   /**
    * The textView argument is not stored; tvPinTime is the only MaterialTextView that can be
    * reached afterwards.
    */
   public InputRowBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnCancel,
       @NonNull AppCompatTextView btnSave, @NonNull AppCompatEditText inputField,
       @NonNull MaterialTextView tvPinTime, @NonNull MaterialTextView textView,
       @NonNull View bottomBar) {
     this.root = rootView;
     this.btnCancel = btnCancel;
     this.btnSave = btnSave;
     this.inputField = inputField;
     this.tvPinTime = tvPinTime;
     this.bottomBar = bottomBar;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * Inflates R.layout.dialog_pin and looks up its views by ID; a missing view stops with a
   * NullPointerException that names its ID.
   */
  @NonNull
  public static InputRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; it is attached by the addView below, which requires
    // a non-null parent when attachToParent is true.
    View rootView = inflater.inflate(R.layout.dialog_pin, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id is reassigned before each lookup so that, after a break, it still holds the one that
    // failed.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_note;
      AppCompatEditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.tv_pin_time;
      MaterialTextView tvPinTime = rootView.findViewById(id);
      if (tvPinTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.underline;
      // underline is looked up as a plain View, so a view of any type with that ID satisfies the
      // check.
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      return new InputRowBinding((FrameLayout) rootView, btnCancel, btnSave, inputField, tvPinTime,
          textView, bottomBar);
    }
    // Example: if tv_title is absent, id still holds R.id.tv_title here, and the message ends with
    // that resource's package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
