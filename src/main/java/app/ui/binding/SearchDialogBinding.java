package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a search dialog with two buttons, the search input and a result list.
 */
public final class SearchDialogBinding implements ViewBinding {

   @NonNull
   public final FrameLayout root;

   @NonNull public final MaterialButton positiveButton;

   @NonNull public final MaterialButton negativeButton;

   @NonNull public final AppCompatEditText searchInput;

   @NonNull public final RecyclerView resultList;

   /**
    * The textView argument is not kept; only the five views assigned below remain reachable.
    */
   public SearchDialogBinding(@NonNull FrameLayout rootView,
       @NonNull MaterialButton positiveButton, @NonNull MaterialButton negativeButton,
       @NonNull AppCompatEditText searchInput, @NonNull RecyclerView resultList,
       @NonNull MaterialTextView textView) {
     this.root = rootView;
     this.positiveButton = positiveButton;
     this.negativeButton = negativeButton;
     this.searchInput = searchInput;
     this.resultList = resultList;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
