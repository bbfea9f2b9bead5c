/*
 * Binds one pin row's views to typed fields from an existing row view. Only bind is offered, so
 * the caller must inflate the row. The lookups run in order (delete button, note, position), and
 * the first missing view ends them with a NullPointerException that names its ID.
 */
package com.elvemex.audiorecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

/**
 * Holds the views of one pin row (item_pin_note): its delete button, note and position.
 */
public final class ItemPinNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final MaterialTextView tvNote;

  @NonNull
  public final MaterialTextView tvPinPosition;

  private ItemPinNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull MaterialTextView tvNote,
      @NonNull MaterialTextView tvPinPosition) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvNote = tvNote;
    this.tvPinPosition = tvPinPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the row's ConstraintLayout root; it is cast only after all three children are
   * found.
   */
  @NonNull
  public static ItemPinNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so breaking out leaves the missing view's ID for the
    // exception.
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_note;
      MaterialTextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_pin_position;
      MaterialTextView tvPinPosition = rootView.findViewById(id);
      if (tvPinPosition == null) {
        break missingId;
      }

      return new ItemPinNoteBinding((ConstraintLayout) rootView, btnDelete, tvNote, tvPinPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
