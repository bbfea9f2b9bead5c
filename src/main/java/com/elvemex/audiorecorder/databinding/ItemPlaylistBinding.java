/*
 * Wraps an inflated queue row whose root is a ConstraintLayout. bind looks up the four required
 * child views by id and keeps them with the root, and getRoot hands that root back. If any of the
 * four views is absent, bind throws instead of returning a binding with a null field.
 */
package com.elvemex.audiorecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

/**
 * Holds the views of one queue row (item_playlist): its now-playing mark, title, duration and pin
 * list.
 */
public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgNowPlaying;

  @NonNull
  public final RecyclerView rvPinNote;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgNowPlaying, @NonNull RecyclerView rvPinNote,
      @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.imgNowPlaying = imgNowPlaying;
    this.rvPinNote = rvPinNote;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break the error names the first view
    // that is absent. For example, if rv_pin_note is missing, id still holds R.id.rv_pin_note and
    // the title and duration lookups never run.
    int id;
    missingId: {
      id = R.id.img_now_playing;
      AppCompatImageView imgNowPlaying = rootView.findViewById(id);
      if (imgNowPlaying == null) {
        break missingId;
      }

      id = R.id.rv_pin_note;
      RecyclerView rvPinNote = rootView.findViewById(id);
      if (rvPinNote == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the row's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemPlaylistBinding((ConstraintLayout) rootView, imgNowPlaying, rvPinNote,
          tvDuration, tvTitle);
    }
    // getResourceName gives the full "package:type/name" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
