package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself the BottomPlayerWidget, which bottomPlayer names too.
 */
public final class DualPlayerBinding implements ViewBinding {

   @NonNull
   public final BottomPlayerWidget root;

   @NonNull public final BottomPlayerWidget bottomPlayer;

   /**
    * Both arguments are stored. Passing the same widget twice makes root and bottomPlayer the
    * same view.
    */
   public DualPlayerBinding(@NonNull BottomPlayerWidget rootView,
       @NonNull BottomPlayerWidget bottomPlayer) {
     this.root = rootView;
     this.bottomPlayer = bottomPlayer;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
