/*
 * Maps an already inflated feedback layout onto fields: cancel and submit MaterialButtons, a text
 * input, and a RecyclerView of reasons. bind does no inflation; it takes a root view and checks
 * five IDs in order within a labeled block. It then either builds the binding or throws a
 * NullPointerException naming the first ID that was absent. getRoot returns that same root, cast
 * to FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

/**
 * Holds the feedback dialog (feedback layout): its two buttons, the text input and the reason list.
 */
public final class SearchDialogBinding implements ViewBinding {

   @NonNull
   public final FrameLayout root;

   @NonNull public final MaterialButton btnCancel;

   @NonNull public final MaterialButton btnSubmit;

   @NonNull public final AppCompatEditText edtFeedback;

   @NonNull public final RecyclerView rvFeedback;

   public SearchDialogBinding(@NonNull FrameLayout rootView,
       @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSubmit,
       @NonNull AppCompatEditText edtFeedback, @NonNull RecyclerView rvFeedback,
       @NonNull MaterialTextView textView) {
     this.root = rootView;
     this.btnCancel = btnCancel;
     this.btnSubmit = btnSubmit;
     this.edtFeedback = edtFeedback;
     this.rvFeedback = rvFeedback;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * rootView must be the layout's top view and a FrameLayout, since the constructor call casts it;
   * each lookup searches rootView and its descendants.
   */
  @NonNull
  public static SearchDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_feedback;
      AppCompatEditText edtFeedback = rootView.findViewById(id);
      if (edtFeedback == null) {
        break missingId;
      }

      id = R.id.rv_feedback;
      RecyclerView rvFeedback = rootView.findViewById(id);
      if (rvFeedback == null) {
        break missingId;
      }

      // tv_title must be present for bind to succeed; it is handed to the constructor as its last
      // argument.
      id = R.id.tv_title;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SearchDialogBinding((FrameLayout) rootView, btnCancel, btnSubmit, edtFeedback,
          rvFeedback, tvTitle);
    }
    // Reached only through break; id still holds the failing ID, for example R.id.edt_feedback
    // when the input is absent, and getResourceName gives its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
