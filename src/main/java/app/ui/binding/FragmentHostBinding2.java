package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Host screen binding holding a fragment container and two buttons.
 */
public final class FragmentHostBinding2 implements ViewBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout root;

  /**
   * aboutButton goes to firstButton and cancelButton to secondButton. progressLayout is accepted
   * but kept in no field.
   */
  public FragmentHostBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton aboutButton, @NonNull MaterialButton cancelButton,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ProgressOverlayBinding progressLayout) {
    this.root = rootView;
    this.firstButton = aboutButton;
    this.secondButton = cancelButton;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Returns the ConstraintLayout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
