/*
 * Binds the dialog_select_file_format layout: cancel and OK buttons, a RadioGroup of formats, a
 * progress overlay and a title. inflate always inflates without a parent and rejects
 * attachToParent. It then resolves five IDs in order, and the first missing one ends the labeled
 * block, with its resource name going into a NullPointerException. On success the constructor
 * stores the root, both buttons, the radio group and the title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

public final class SelectFileFormatDialogBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatTextView cancelButton;

   @NonNull public final AppCompatTextView okButton;

   /**
    * Filled by inflate from the view with ID rv_types.
    */
   @NonNull public final RadioGroup formatGroup;

   @NonNull public final MaterialTextView titleView;

   public SelectFileFormatDialogBinding(@NonNull FrameLayout rootView,
       @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView okButton,
       @NonNull ProgressOverlayBinding progressBar, @NonNull RadioGroup formatGroup,
       @NonNull MaterialTextView titleView) {
     this.root = rootView;
     this.cancelButton = cancelButton;
     this.okButton = okButton;
     this.formatGroup = formatGroup;
     this.titleView = titleView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  @NonNull
  public static SelectFileFormatDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent argument plays no part here; the view is inflated detached whatever the caller
     // passes.
     View rootView = inflater.inflate(R.layout.dialog_select_file_format, null, false);
     // Passing true reaches throw null, which raises a NullPointerException after inflation has
     // already run, so callers must pass false.
     if (attachToParent) {
        // attaching to a parent is not supported for this layout
        throw null;
     }
     // id is reassigned before each lookup, so after a break it names exactly the view that was
     // missing.
     int id;
     missingId: {
       id = R.id.btn_cancel;
       AppCompatTextView cancelButton = (AppCompatTextView) rootView.findViewById(id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.btn_ok;
       AppCompatTextView okButton = (AppCompatTextView) rootView.findViewById(id);
       if (okButton == null) {
         break missingId;
       }

       id = R.id.progress_bar;
       View progressBar = rootView.findViewById(id);
       if (progressBar == null) {
         break missingId;
       }
       // A view under progress_bar that is not a FrameLayout throws ClassCastException here, not
       // the missing-ID exception.
       ProgressOverlayBinding binding = new ProgressOverlayBinding((FrameLayout) progressBar);

       id = R.id.rv_types;
       // The cast to RadioGroup means a view of another type under rv_types throws
       // ClassCastException instead of the missing-ID error.
       RadioGroup formatGroup = (RadioGroup) rootView.findViewById(id);
       if (formatGroup == null) {
         break missingId;
       }

       id = R.id.tv_title;
       MaterialTextView titleView = (MaterialTextView) rootView.findViewById(id);
       if (titleView == null) {
         break missingId;
       }

       return new SelectFileFormatDialogBinding((FrameLayout) rootView, cancelButton, okButton,
           binding, formatGroup, titleView);
     }
     // Example: with btn_ok absent, btn_cancel has already been found, id holds R.id.btn_ok, and
     // its package:id/name ends the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
