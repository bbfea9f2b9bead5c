/*
 * Holds typed references to the views of one item_record_file row and is built by bind from an
 * inflated root. bind looks up each ID through find and passes the results by position to the
 * constructor, whose parameter names differ from the fields. Each field still ends up holding the
 * view whose ID its name matches. The file-size view must be an AppCompatTextView, while the other
 * texts must be MaterialTextViews.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import com.elvemex.audiorecorder.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final View animatedBackgroundView;

  @NonNull
  public final AppCompatImageView imgBackup;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnTts;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView tvCreatedAt;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvTags;

  /**
   * Mapping by position: bottomDivider fills animatedBackgroundView, expandIcon fills btnDelete,
   * iconOne fills btnMore, iconTwo fills btnTts and selectBox fills imgBackup. titleText,
   * subtitleText and actionText fill tvCreatedAt, tvDuration and tvFileSize.
   */
  public ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Barrier barrier, @NonNull AppCompatImageView expandIcon,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull View indicatorLine,
      @NonNull AppCompatImageView selectBox, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull AppCompatTextView actionText,
      @NonNull MaterialTextView localizedTextTwo,
      @NonNull MaterialTextView localizedTextThree) {
    this.root = rootView;
    this.animatedBackgroundView = bottomDivider;
    this.btnDelete = expandIcon;
    this.btnMore = iconOne;
    this.btnTts = iconTwo;
    this.checkbox = iconThree;
    this.divider = indicatorLine;
    this.imgBackup = selectBox;
    this.tvCreatedAt = titleText;
    this.tvDuration = subtitleText;
    this.tvFileSize = actionText;
    this.tvName = localizedTextTwo;
    this.tvTags = localizedTextThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Binds the views of an inflated item_record_file row; a view missing from it throws.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View root) {
    // The row's top view must be a ConstraintLayout, and R.id.barrier must be present for bind to
    // finish. If a view is missing, the first missing ID in argument order is the one reported.
    return new ItemDetailBinding((ConstraintLayout) root, find(root, R.id.animated_background_view),
        find(root, R.id.barrier), find(root, R.id.btn_delete), find(root, R.id.btn_more),
        find(root, R.id.btn_tts), find(root, R.id.checkbox), find(root, R.id.divider),
        find(root, R.id.img_backup), find(root, R.id.tv_created_at), find(root, R.id.tv_duration),
        find(root, R.id.tv_file_size), find(root, R.id.tv_name), find(root, R.id.tv_tags));
  }

  /**
   * The generic return is cast to the parameter type where find is called, so a matching ID on a
   * view of another class fails there with ClassCastException.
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
