/*
 * Wraps the FrameLayout of a progress overlay so other bindings can hold it as a typed child;
 * getRoot returns that same FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressOverlayBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   public ProgressOverlayBinding(@NonNull FrameLayout rootView) {
     this.root = rootView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
