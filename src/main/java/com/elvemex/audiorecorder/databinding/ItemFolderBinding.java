/*
 * Binds one storage row's views to typed fields. inflate creates the row unattached and hands it
 * to bind. bind finds the radio image, the type view and the location view in turn, and stops at
 * the first one missing with a NullPointerException carrying its resource name.
 */
package com.elvemex.audiorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

/**
 * Holds the views of one storage choice row (item_folder): its radio image, name and location.
 */
public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgRadio;

  @NonNull
  public final MaterialTextView tvFolderType;

  @NonNull
  public final MaterialTextView tvLocation;

  private ItemFolderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgRadio,
      @NonNull MaterialTextView tvFolderType, @NonNull MaterialTextView tvLocation) {
    this.rootView = rootView;
    this.imgRadio = imgRadio;
    this.tvFolderType = tvFolderType;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the row's ConstraintLayout root; it is cast only after all three children are
   * found.
   */
  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw below names the view that was absent.
    missingId: {
      id = R.id.img_radio;
      AppCompatImageView imgRadio = rootView.findViewById(id);
      if (imgRadio == null) {
        break missingId;
      }

      id = R.id.tv_folder_type;
      MaterialTextView tvFolderType = rootView.findViewById(id);
      if (tvFolderType == null) {
        break missingId;
      }

      id = R.id.tv_location;
      MaterialTextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      return new ItemFolderBinding((ConstraintLayout) rootView, imgRadio, tvFolderType, tvLocation);
    }
    // getResourceName returns package:id/name, for example the full name of tv_location when that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
