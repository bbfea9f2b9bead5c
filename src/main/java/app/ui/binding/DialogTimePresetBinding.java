/*
 * Binds the views of the stop-after dialog layout to typed fields, so the dialog code reaches them
 * without lookups. inflate builds the layout, optionally adds it to a parent, and finds each
 * required child by ID. It fails with that ID's resource name when a child is missing.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

/**
 * Typed view references for the custom stop-after time dialog, R.layout.dialog_time_preset: the
 * value field, its time unit label and the cancel and save buttons.
 */
public final class DialogTimePresetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final AppCompatEditText edtPreset;

  @NonNull
  public final MaterialTextView tvTimeFormat;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final View underline;

  public DialogTimePresetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnSave,
      @NonNull AppCompatEditText edtPreset, @NonNull MaterialTextView tvTimeFormat,
      @NonNull MaterialTextView tvTitle, @NonNull View underline) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtPreset = edtPreset;
    this.tvTimeFormat = tvTimeFormat;
    this.tvTitle = tvTitle;
    this.underline = underline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.dialog_time_preset and looks up its views by ID; a missing view stops with a
   * NullPointerException that names its ID.
   */
  @NonNull
  public static DialogTimePresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout params. When
    // attachToParent is true the parent must be non-null, or addView throws.
    View rootView = inflater.inflate(R.layout.dialog_time_preset, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id always holds the ID being looked up, so breaking out of the labeled block leaves the
    // missing one for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_preset;
      AppCompatEditText edtPreset = rootView.findViewById(id);
      if (edtPreset == null) {
        break missingId;
      }

      id = R.id.tv_time_format;
      MaterialTextView tvTimeFormat = rootView.findViewById(id);
      if (tvTimeFormat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogTimePresetBinding((FrameLayout) rootView, btnCancel, btnSave, edtPreset,
          tvTimeFormat, tvTitle, underline);
    }
    // getResourceName gives the full name in the form package:id/entry, so the exception text
    // points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
