/*
 * Holds the two buttons, the fragment container and the root of one screen layout. It has no bind
 * or inflate method, so a caller must find these views itself and pass them to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentHostBinding2 implements ViewBinding {
  @NonNull
  public final MaterialButton btnRestore;

  @NonNull
  public final MaterialButton btnEmptyTrash;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout root;

  /**
   * progressLayout is accepted but kept in no field.
   */
  public FragmentHostBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRestore, @NonNull MaterialButton btnEmptyTrash,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ProgressOverlayBinding progressLayout) {
    // getRoot returns rootView, so the caller must pass the layout's top view here.
    this.root = rootView;
    this.btnRestore = btnRestore;
    this.btnEmptyTrash = btnEmptyTrash;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
