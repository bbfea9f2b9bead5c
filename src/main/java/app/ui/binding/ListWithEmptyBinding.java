/*
 * Holds a list screen inside a FrameLayout, made of a RecyclerView and an empty-state icon.
 * Callers build it directly from views they have found, and the fields expose the root, the icon
 * and the list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListWithEmptyBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatImageView emptyIcon;

   @NonNull public final RecyclerView listView;

   public ListWithEmptyBinding(@NonNull FrameLayout rootView,
       @NonNull AppCompatImageView emptyIcon, @NonNull RecyclerView listView,
       @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
     this.root = rootView;
     this.emptyIcon = emptyIcon;
     this.listView = listView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
