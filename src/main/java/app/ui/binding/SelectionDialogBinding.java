/*
 * Binds the fragment_save_record layout. inflate builds the view tree, optionally attaches it, and
 * looks up every view in a labeled block that sets id before each search, so the first miss is
 * named in the thrown exception. The found views go to the constructor in lookup order. Several of
 * them land in fields whose names differ from their IDs, and the progress_bar FrameLayout is
 * wrapped in a nested ProgressOverlayBinding.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.base.widget.MaxHeightRecyclerView;
import com.elvemex.audiorecorder.R;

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
   * By position: backIcon holds the view found as btn_add, titleText holds btn_cancel, and
   * subtitleText (via counterText) holds btn_save. firstInput holds edt_name, secondInput holds
   * edt_tag and group holds group_tag.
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
    // labelOne comes from tv_extension and labelTwo from tv_tags. dividerOne and dividerTwo come
    // from underline and underline_extension.
    this.labelOne = firstLabel;
    this.labelTwo = secondLabel;
    this.dividerOne = firstDivider;
    this.dividerTwo = secondDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.fragment_save_record and looks up its views by ID; a missing view stops with a
   * NullPointerException that names its ID.
   */
  @NonNull
  public static SelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here. A given parent still supplies layout parameters for the root,
    // and attaching happens only through addView below.
    View rootView = inflater.inflate(R.layout.fragment_save_record, parent, false);
    // attachToParent true with a null parent throws from addView. Because attaching comes first, a
    // later missing view still leaves the root inside parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = R.id.btn_add;
      // findViewById's generic return is cast to the declared type here, so a view with this ID
      // but another class throws ClassCastException before the null check.
      AppCompatImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatTextView counterText = rootView.findViewById(id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.edt_name;
      AppCompatEditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.edt_tag;
      AppCompatEditText secondInputField = rootView.findViewById(id);
      if (secondInputField == null) {
        break missingId;
      }

      id = R.id.group_tag;
      Group countGroup = rootView.findViewById(id);
      if (countGroup == null) {
        break missingId;
      }

      // layout_add_tag must exist for inflate to succeed, like every other ID in this block.
      id = R.id.layout_add_tag;
      LinearLayoutCompat contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressLayoutView = rootView.findViewById(id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // The progress_bar view must be a FrameLayout, or this cast throws ClassCastException.
      ProgressOverlayBinding progressLayout = new ProgressOverlayBinding((FrameLayout) progressLayoutView);

      id = R.id.rv_tags;
      MaxHeightRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_extension;
      MaterialTextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      MaterialTextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      // tv_title is the last text looked up; a layout that lacks it fails here with tv_title named
      // in the message.
      id = R.id.tv_title;
      MaterialTextView secondName = rootView.findViewById(id);
      if (secondName == null) {
        break missingId;
      }

      id = R.id.underline;
      View firstDivider = rootView.findViewById(id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.underline_extension;
      View secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Each argument sits in the same position as its lookup
      // above.
      return new SelectionDialogBinding((FrameLayout) rootView, backIcon, titleText, counterText,
          inputField, secondInputField, countGroup, contentLayout, progressLayout, recyclerView,
          firstLabel, firstName, secondLabel, secondName, firstDivider, secondDivider);
    }
    // Only reached by a break, so id names the view that was missing; for example, R.id.edt_tag if
    // that input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
