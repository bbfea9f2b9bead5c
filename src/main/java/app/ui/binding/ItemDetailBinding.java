package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Typed view references for a detail row with five icons, two dividers and four text views.
 */
public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconFive;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView valueText;

  /**
   * Fields are filled from arguments by the assignments below, often under a different name. The
   * barrier is dropped. Keep both lists in step when you reorder either one.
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
    this.divider = bottomDivider;
    this.iconOne = expandIcon;
    this.iconTwo = iconOne;
    this.iconThree = iconTwo;
    this.iconFour = iconThree;
    this.bottomDivider = indicatorLine;
    this.iconFive = selectBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = actionText;
    this.detailText = localizedTextTwo;
    this.valueText = localizedTextThree;
  }

  /**
   * Returns the rootView ConstraintLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
