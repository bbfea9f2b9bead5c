package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.base.widget.MaxHeightRecyclerView;

/**
 * Typed view references for a dialog with a list, two inputs and a progress overlay. The
 * FrameLayout root is what getRoot() returns.
 */
public final class SelectionDialogBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final Group group;

  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final ProgressOverlayBinding progressLayout;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final View dividerTwo;

  /**
   * Arguments map to fields by the assignments below, not by name. contentLayout, both name views
   * and other unassigned arguments are dropped.
   */
  public SelectionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView counterText, @NonNull AppCompatEditText inputField,
      @NonNull AppCompatEditText secondInputField, @NonNull Group countGroup,
      @NonNull LinearLayoutCompat contentLayout,
      @NonNull ProgressOverlayBinding progressLayout, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull MaterialTextView firstLabel, @NonNull MaterialTextView firstName,
      @NonNull MaterialTextView secondLabel, @NonNull MaterialTextView secondName,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.root = rootView;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.subtitleText = counterText;
    this.firstInput = inputField;
    this.secondInput = secondInputField;
    this.group = countGroup;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.labelOne = firstLabel;
    this.labelTwo = secondLabel;
    this.dividerOne = firstDivider;
    this.dividerTwo = secondDivider;
  }

  /**
   * ViewBinding contract. Returns the rootView FrameLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
