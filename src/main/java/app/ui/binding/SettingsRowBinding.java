/*
 * Maps an inflated settings row onto fields: a divider, an icon, a SwitchCompat toggle, and title
 * and description texts. bind searches the given root for six IDs in order inside a labeled block,
 * including a constraint Barrier. It throws a NullPointerException naming the first absent ID;
 * otherwise it constructs the binding with the root as is. The root is typed as plain View, so no
 * cast is applied to it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;

public final class SettingsRowBinding implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull public final View divider;

   @NonNull public final AppCompatImageView icon;

   /**
    * Filled by bind from the view with ID switch_compat.
    */
   @NonNull public final SwitchCompat toggle;

   @NonNull public final MaterialTextView tvDescription;

   @NonNull public final MaterialTextView tvTitle;

   public SettingsRowBinding(@NonNull View rootView, @NonNull Barrier actionStart,
       @NonNull View divider, @NonNull AppCompatImageView icon, @NonNull SwitchCompat toggle,
       @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvTitle) {
     this.root = rootView;
     this.divider = divider;
     this.icon = icon;
     this.toggle = toggle;
     this.tvDescription = tvDescription;
     this.tvTitle = tvTitle;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * rootView can be of any View type because it is never cast; only the six child IDs are checked.
   */
  @NonNull
  public static SettingsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is checked like the visible views, so removing it from the layout makes bind
      // throw.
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

      // icon is the view with ID img_icon.
      id = R.id.img_icon;
      AppCompatImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      SwitchCompat switchCompat = rootView.findViewById(id);
      if (switchCompat == null) {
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

      return new SettingsRowBinding(rootView, barrier, divider, imgIcon, switchCompat, tvDescription,
          tvTitle);
    }
    // Example: with tv_description absent, the four earlier lookups succeed, id holds
    // R.id.tv_description, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
