/*
 * Wraps the fragment_player layout and exposes its root ConstraintLayout through the root field
 * and getRoot. inflate inflates the layout detached, optionally adds it to parent, and passes the
 * root together with the container and fragment_play_list views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.elvemex.audiorecorder.R;

public final class FragmentHostBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   public FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
       @NonNull FragmentContainerView fragmentContainer) {
     this.root = rootView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  /**
   * Inflates fragment_player; its fragment container creates the PlaylistFragment it names.
   */
  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false, so layout params come from parent; the
    // optional addView follows and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentHostBinding((ConstraintLayout) root,
        (ConstraintLayout) root.findViewById(R.id.container),
        (FragmentContainerView) root.findViewById(R.id.fragment_play_list));
  }
}
