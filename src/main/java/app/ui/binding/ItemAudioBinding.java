package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one audio list item.
 */
public final class ItemAudioBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final View divider;

   @NonNull public final AppCompatImageView icon;

   @NonNull public final MaterialTextView label;

   /**
    * Only divider, icon and value are kept; textView is accepted but not stored.
    */
   public ItemAudioBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
       @NonNull AppCompatImageView icon, @NonNull MaterialTextView textView,
       @NonNull MaterialTextView value) {
     this.root = rootView;
     this.divider = divider;
     this.icon = icon;
     // The label field refers to the value argument, not to textView.
     this.label = value;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
