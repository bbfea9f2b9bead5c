/*
 * Binds the item_tag row: a divider, a tick image, a count text and a tag name text. inflate
 * inflates detached, adds the view to parent when asked, and runs ordered, null-checked lookups
 * that stop with a NullPointerException naming the first missing ID. The constructor keeps the
 * divider and the icon, and stores the tag name text in the label field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

public final class ItemAudioBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final View divider;

   @NonNull public final AppCompatImageView icon;

   @NonNull public final MaterialTextView label;

   /**
    * The fourth argument (tv_count in inflate) and the fifth (tv_tag_name) are both
    * MaterialTextView, and label receives the fifth, so swapping them compiles but shows the wrong
    * text.
    */
   public ItemAudioBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
       @NonNull AppCompatImageView icon, @NonNull MaterialTextView textView,
       @NonNull MaterialTextView value) {
     this.root = rootView;
     this.divider = divider;
     this.icon = icon;
     this.label = value;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * Inflates R.layout.item_tag and looks up its views by ID; a missing view stops with a
   * NullPointerException that names its ID.
   */
  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true calls parent.addView below, so parent must then be non-null.
    View rootView = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // icon is the view with ID img_tick.
      id = R.id.img_tick;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // tv_count must exist for inflate to succeed; label is filled from tv_tag_name.
      id = R.id.tv_count;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      MaterialTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ItemAudioBinding((ConstraintLayout) rootView, divider, icon, textView, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
