/*
 * Holds a list row's views: a root of any View type, left and right icons, a separator, and title
 * and subtitle texts. Callers construct it directly with views they have already found. Each
 * argument is stored by position, so the two icons and the two texts must be passed in left-right
 * and title-subtitle order.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemTrackBinding implements ViewBinding {

   /**
    * Typed as plain View, so getRoot works whatever the row's top-level view is.
    */
   @NonNull
   public final View root;

   @NonNull public final AppCompatImageView leftIcon;

   @NonNull public final AppCompatImageView rightIcon;

   @NonNull public final View separator;

   @NonNull public final AppCompatTextView titleText;

   @NonNull public final AppCompatTextView subtitleText;

   public ItemTrackBinding(@NonNull View rootView, @NonNull AppCompatImageView leftIcon,
       @NonNull AppCompatImageView rightIcon, @NonNull View separator,
       @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
     this.root = rootView;
     this.leftIcon = leftIcon;
     this.rightIcon = rightIcon;
     this.separator = separator;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
