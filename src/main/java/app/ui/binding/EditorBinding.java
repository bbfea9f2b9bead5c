package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Typed view references for an editor layout with a text field, three icons and a group of
 * options.
 */
public final class EditorBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Group groupOptions;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatEditText inputField;

  /**
   * The barrier is taken but not stored. Icons map by position: iconLeft, iconRight, then
   * selectBox to iconOne, iconTwo, iconThree. indicatorLine is stored as divider.
   */
  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight,
      @NonNull View indicatorLine, @NonNull Group panelGroup,
      @NonNull AppCompatImageView selectBox, @NonNull MaterialTextView titleText,
      @NonNull AppCompatEditText textField) {
    this.root = rootView;
    this.iconOne = iconLeft;
    this.iconTwo = iconRight;
    this.divider = indicatorLine;
    this.groupOptions = panelGroup;
    this.iconThree = selectBox;
    this.labelText = titleText;
    this.inputField = textField;
  }

  /**
   * ViewBinding contract. Returns the ConstraintLayout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
