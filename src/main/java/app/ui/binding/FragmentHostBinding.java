package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root layout of the fragment host.
 */
public final class FragmentHostBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   /**
    * container and fragmentContainer are accepted but not stored, so callers must find them
    * through root.
    */
   public FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
       @NonNull FragmentContainerView fragmentContainer) {
     this.root = rootView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
