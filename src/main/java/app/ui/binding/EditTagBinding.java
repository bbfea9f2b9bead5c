/*
 * Binds the fragment_edit_tag layout: an add button, cancel and save buttons, a tag text input, a
 * progress overlay and a height-limited tag list. inflate inflates detached, optionally adds the
 * result to parent, then looks up nine IDs in order inside a labeled block. A null lookup breaks
 * out, and the ID recorded at that point becomes the message of a NullPointerException. On success
 * every found view is handed to the constructor, which keeps the root and the six views listed
 * above.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.base.widget.MaxHeightRecyclerView;

public final class EditTagBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatImageView addButton;

   @NonNull public final AppCompatTextView cancelButton;

   @NonNull public final AppCompatTextView saveButton;

   @NonNull public final AppCompatEditText tagInput;

   /**
    * Wraps the FrameLayout found under progress_bar; the overlay's own view is reached through
    * progressBar.root.
    */
   @NonNull public final ProgressOverlayBinding progressBar;

   /**
    * Filled by inflate from the view with ID rv_tags.
    */
   @NonNull public final MaxHeightRecyclerView tagList;

   public EditTagBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView addButton,
       @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView saveButton,
       @NonNull AppCompatEditText tagInput, @NonNull LinearLayoutCompat addTagLayout,
       @NonNull ProgressOverlayBinding progressBar, @NonNull MaxHeightRecyclerView tagList,
       @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView titleView) {
     this.root = rootView;
     this.addButton = addButton;
     this.cancelButton = cancelButton;
     this.saveButton = saveButton;
     this.tagInput = tagInput;
     this.progressBar = progressBar;
     this.tagList = tagList;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  @NonNull
  public static EditTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets the inflater resolve the root's layout params
     // against parent without adding the view; the addView below does the attaching.
     View rootView = inflater.inflate(R.layout.fragment_edit_tag, parent, false);
     // When attachToParent is true, parent must be non-null, because addView is called on it
     // directly.
     if (attachToParent) {
        parent.addView(rootView);
     }
     // id always holds the ID of the lookup in progress, which is what the message after the block
     // reports.
     int id;
     missingId: {
       id = R.id.btn_add;
       AppCompatImageView addButton = (AppCompatImageView) rootView.findViewById(id);
       if (addButton == null) {
         break missingId;
       }

       id = R.id.btn_cancel;
       AppCompatTextView cancelButton = (AppCompatTextView) rootView.findViewById(id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.btn_save;
       AppCompatTextView saveButton = (AppCompatTextView) rootView.findViewById(id);
       if (saveButton == null) {
         break missingId;
       }

       id = R.id.edt_tag;
       AppCompatEditText tagInput = (AppCompatEditText) rootView.findViewById(id);
       if (tagInput == null) {
         break missingId;
       }

       // layout_add_tag, tv_description and tv_title are checked like the others, so each must
       // stay in the layout for inflate to succeed.
       id = R.id.layout_add_tag;
       LinearLayoutCompat addTagLayout = (LinearLayoutCompat) rootView.findViewById(id);
       if (addTagLayout == null) {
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

       id = R.id.rv_tags;
       MaxHeightRecyclerView tagList = (MaxHeightRecyclerView) rootView.findViewById(id);
       if (tagList == null) {
         break missingId;
       }

       id = R.id.tv_description;
       MaterialTextView descriptionText = (MaterialTextView) rootView.findViewById(id);
       if (descriptionText == null) {
         break missingId;
       }

       id = R.id.tv_title;
       MaterialTextView titleView = (MaterialTextView) rootView.findViewById(id);
       if (titleView == null) {
         break missingId;
       }

       return new EditTagBinding((FrameLayout) rootView, addButton, cancelButton, saveButton, tagInput,
           addTagLayout, binding, tagList, descriptionText, titleView);
     }
     // Example: with edt_tag absent, the three button lookups succeed, id holds R.id.edt_tag, and
     // its resource name ends the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
