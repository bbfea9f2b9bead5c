package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one settings row. The root is a plain View, so callers get no layout-specific
 * API from it.
 */
public final class SettingsRowBinding implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull public final View divider;

   @NonNull public final AppCompatImageView icon;

   @NonNull public final SwitchCompat toggle;

   @NonNull public final MaterialTextView title;

   @NonNull public final MaterialTextView value;

   /**
    * The actionStart barrier is accepted but not stored; only the six views assigned below can be
    * reached afterwards.
    */
   public SettingsRowBinding(@NonNull View rootView, @NonNull Barrier actionStart,
       @NonNull View divider, @NonNull AppCompatImageView icon, @NonNull SwitchCompat toggle,
       @NonNull MaterialTextView title, @NonNull MaterialTextView value) {
     this.root = rootView;
     this.divider = divider;
     this.icon = icon;
     this.toggle = toggle;
     this.title = title;
     this.value = value;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
