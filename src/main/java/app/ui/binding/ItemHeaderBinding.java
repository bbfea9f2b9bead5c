/*
 * Holds a header row whose ConstraintLayout root is exposed through the root field and getRoot. It
 * has no factory, so callers build it from a root and an icon view they have already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHeaderBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   public ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView) {
     this.root = rootView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
