/*
 * Binds a seven-option menu held in a FrameLayout, with each option a MaterialTextView. bind
 * collects the seven IDs into an array, looks each one up in order, and stops at the first missing
 * view with a NullPointerException. The found views are then passed to the constructor by array
 * index, so firstText through seventhText follow the array order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.elvemex.audiorecorder.R;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class StatsGridBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final MaterialTextView firstText;

   @NonNull public final MaterialTextView secondText;

   @NonNull public final MaterialTextView thirdText;

   @NonNull public final MaterialTextView fourthText;

   @NonNull public final MaterialTextView fifthText;

   @NonNull public final MaterialTextView sixthText;

   @NonNull public final MaterialTextView seventhText;

   public StatsGridBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView firstText,
       @NonNull MaterialTextView secondText, @NonNull MaterialTextView thirdText,
       @NonNull MaterialTextView fourthText, @NonNull MaterialTextView fifthText,
       @NonNull MaterialTextView sixthText, @NonNull MaterialTextView seventhText) {
     this.root = rootView;
     this.firstText = firstText;
     this.secondText = secondText;
     this.thirdText = thirdText;
     this.fourthText = fourthText;
     this.fifthText = fifthText;
     this.sixthText = sixthText;
     this.seventhText = seventhText;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * Binds dialog_record_options: the seven options in menu order, share, convert, edit, tags,
   * rename, ringtone and backup. A view missing from it throws.
   */
  @NonNull
  public static StatsGridBinding bind(@NonNull View root) {
    // Array order is field order: index 0 (btn_share) becomes firstText and index 6 (btn_backup)
    // becomes seventhText, so inserting an ID shifts every later field.
    int[] ids = {R.id.btn_share, R.id.btn_convert, R.id.btn_edit, R.id.btn_tags, R.id.btn_rename,
        R.id.btn_set_ringtone, R.id.btn_backup};
    MaterialTextView[] views = new MaterialTextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        // The message names ids[i], the ID at the failing index; for example, with btn_tags absent
        // the loop stops at i = 3 and btn_rename is never tried.
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // The loop only finishes when every slot holds a view, so all seven entries are non-null here;
    // root must be a FrameLayout or the cast throws ClassCastException.
    return new StatsGridBinding((FrameLayout) root, views[0], views[1], views[2], views[3],
        views[4], views[5], views[6]);
  }
}
