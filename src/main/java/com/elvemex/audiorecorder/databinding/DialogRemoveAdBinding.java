/*
 * Binds the remove-ads dialog's views to typed fields. inflate creates the layout and optionally
 * adds it to a parent, then bind looks up each required child by ID. A missing child ends the
 * lookup at once with a NullPointerException that names its ID, so the binding is either complete
 * or not made.
 */
package com.elvemex.audiorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvemex.audiorecorder.R;

/**
 * Holds the views of the remove-ads dialog (dialog_remove_ad): the close button and the list of
 * purchase choices.
 */
public final class DialogRemoveAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogRemoveAdBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView btnClose,
      @NonNull RecyclerView rvActions, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvActions = rvActions;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so only layout params come from the parent; addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_remove_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, but rootView must be the layout's FrameLayout root or
   * the final cast throws.
   */
  @NonNull
  public static DialogRemoveAdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break leaves the failing ID for the message below.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_actions;
      RecyclerView rvActions = rootView.findViewById(id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRemoveAdBinding((FrameLayout) rootView, btnClose, rvActions, tvMessage, tvTitle);
    }
    // Reached only through a break; the resource name makes the error name the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
