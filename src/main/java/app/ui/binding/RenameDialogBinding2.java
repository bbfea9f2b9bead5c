/*
 * Inflates the fragment_rename dialog and wraps its cancel and save buttons, name input, texts,
 * underlines and progress overlay in typed fields. inflate builds the tree, optionally attaches
 * it, and then finds each view inside a labeled block. The block stores the current ID before
 * every lookup, so a miss breaks out and the exception names exactly that ID. The progress_bar
 * view is cast to FrameLayout and wrapped in a nested ProgressOverlayBinding before the remaining
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

public final class RenameDialogBinding2 implements ViewBinding {
  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final MaterialTextView extensionText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final ProgressOverlayBinding progressLayout;

  @NonNull
  public final AppCompatTextView saveButton;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View underline;

  @NonNull
  public final View underlineExtension;

  public RenameDialogBinding2(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView saveButton,
      @NonNull ConstraintLayout container, @NonNull AppCompatEditText nameInput,
      @NonNull ProgressOverlayBinding progressLayout, @NonNull MaterialTextView extensionText,
      @NonNull MaterialTextView nameText, @NonNull MaterialTextView titleText,
      @NonNull View underline, @NonNull View underlineExtension) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.container = container;
    this.nameInput = nameInput;
    this.progressLayout = progressLayout;
    this.extensionText = extensionText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.underline = underline;
    this.underlineExtension = underlineExtension;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RenameDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the tree is attached only by the explicit addView below. A given
    // parent still supplies the root's layout parameters.
    View rootView = inflater.inflate(R.layout.fragment_rename, parent, false);
    // With attachToParent true, a null parent makes addView throw. The root stays attached if a
    // later lookup fails.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The explicit cast runs before the null check. A null result passes through the cast, but a
      // view of another class throws ClassCastException here instead of the missing-view
      // exception.
      AppCompatTextView cancelButton = (AppCompatTextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatTextView saveButton = (AppCompatTextView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edt_name;
      AppCompatEditText nameInput = (AppCompatEditText) rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }
      // This is built as soon as progress_bar is found, so the nested binding exists before the
      // later lookups. If a later view is missing, it is discarded with the rest.
      ProgressOverlayBinding binding_progressLayout =
          new ProgressOverlayBinding((FrameLayout) progressLayout);

      id = R.id.tv_extension;
      MaterialTextView extensionText = (MaterialTextView) rootView.findViewById(id);
      if (extensionText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView nameText = (MaterialTextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView titleText = (MaterialTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.underline_extension;
      View underlineExtension = rootView.findViewById(id);
      if (underlineExtension == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups and the constructor's parameters. The root
      // must be a FrameLayout or this cast throws.
      return new RenameDialogBinding2((FrameLayout) rootView, cancelButton, saveButton, container,
          nameInput, binding_progressLayout, extensionText, nameText, titleText, underline,
          underlineExtension);
    }
    // Reached only through a break, when id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
