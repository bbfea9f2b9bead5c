package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a BottomPlayerWidget, with a second player held beside it.
 */
public final class DualPlayerBinding implements ViewBinding {

   @NonNull
   public final BottomPlayerWidget root;

   @NonNull public final BottomPlayerWidget secondaryPlayer;

   /**
    * Both arguments are stored. Passing the same widget twice makes root and secondaryPlayer the
    * same view.
    */
   public DualPlayerBinding(@NonNull BottomPlayerWidget rootView,
       @NonNull BottomPlayerWidget secondaryPlayer) {
     this.root = rootView;
     this.secondaryPlayer = secondaryPlayer;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
