/*
 * Wraps the views of a row whose top view may be any View. bind finds them inside a labeled block
 * that records the ID being looked up before each search. On the first miss it leaves the block,
 * and the stored ID names the missing view in the exception. When every lookup succeeds, the
 * constructor receives the views in the same order.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final View root;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView valueText;

  /**
   * Positional mapping: starIcon fills iconOne, the iconOne parameter fills iconTwo, and
   * bottomDivider fills divider.
   */
  public ListItemBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull View bottomDivider, @NonNull AppCompatImageView starIcon,
      @NonNull AppCompatImageView iconOne, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView valueText) {
    this.root = rootView;
    this.divider = bottomDivider;
    this.iconOne = starIcon;
    this.iconTwo = iconOne;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if img_icon is absent, the message ends with that ID's resource name.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      MaterialTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      MaterialTextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // As called here, titleText holds tv_description, subtitleText holds tv_title, iconOne holds
      // img_arrow and iconTwo holds img_icon.
      return new ListItemBinding(rootView, barrier, divider, imgArrow, imgIcon, tvDescription,
          tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
