package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of a toolbar screen: the root layout, a content frame, a nested progress overlay
 * binding and the toolbar.
 */
public final class ToolbarContainerBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final FrameLayout contentFrame;

   @NonNull public final ProgressOverlayBinding progressBar;

   @NonNull public final MaterialToolbar toolbar;

   public ToolbarContainerBinding(@NonNull ConstraintLayout rootView,
       @NonNull FrameLayout contentFrame, @NonNull ProgressOverlayBinding progressBar,
       @NonNull MaterialToolbar toolbar) {
     this.root = rootView;
     this.contentFrame = contentFrame;
     this.progressBar = progressBar;
     this.toolbar = toolbar;
   }

  @Override
   @NonNull
   public View getRoot() {
      // getRoot always returns the ConstraintLayout passed in, so callers can cast the result back
      // to it.
      return root;
  }

}
