/*
 * Holds typed references to the views of one item_edit_tag row and is built by bind from a root
 * the caller has already inflated. bind looks up each view by ID through find and passes them to
 * the constructor by position. Each field gets the view whose ID its name matches, except
 * iconThree, which gets img_tick, and labelText, which gets tv_count. There is no inflate method,
 * so callers inflate the row themselves and then call bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import com.elvemex.audiorecorder.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Group groupOptions;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatEditText tvTagName;

  /**
   * Parameter names do not match the fields they fill: iconLeft fills btnDelete, iconRight fills
   * btnEdit, selectBox fills iconThree and titleText fills labelText.
   */
  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight,
      @NonNull View indicatorLine, @NonNull Group panelGroup,
      @NonNull AppCompatImageView selectBox, @NonNull MaterialTextView titleText,
      @NonNull AppCompatEditText textField) {
    this.root = rootView;
    this.btnDelete = iconLeft;
    this.btnEdit = iconRight;
    this.divider = indicatorLine;
    this.groupOptions = panelGroup;
    this.iconThree = selectBox;
    this.labelText = titleText;
    this.tvTagName = textField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Binds the views of an inflated item_edit_tag row; a view missing from it throws.
   */
  @NonNull
  public static EditorBinding bind(@NonNull View root) {
    // Lookups run left to right and the first missing ID throws. R.id.barrier must be present for
    // bind to succeed, and the root must be a ConstraintLayout or the cast throws
    // ClassCastException.
    return new EditorBinding((ConstraintLayout) root, find(root, R.id.barrier),
        find(root, R.id.btn_delete), find(root, R.id.btn_edit), find(root, R.id.divider),
        find(root, R.id.group_options), find(root, R.id.img_tick), find(root, R.id.tv_count),
        find(root, R.id.tv_tag_name));
  }

  /**
   * The unchecked cast is checked where the result meets a constructor parameter, so a view with
   * the right ID but another class throws ClassCastException inside bind.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
