/*
 * Inflates the fragment_select_tags dialog layout and wraps its cancel button, OK button and tag
 * list in typed fields. inflate both builds and binds the views. There is no separate bind method,
 * so this class cannot wrap a view tree that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.base.widget.MaxHeightRecyclerView;

public final class ListDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaxHeightRecyclerView rvTags;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  /**
   * The first two text views become btnCancel and btnOk and the recycler view becomes rvTags.
   * These positions match the ids array in inflate.
   */
  public ListDialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView counterText, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull MaterialTextView firstLabel, @NonNull MaterialTextView secondLabel) {
    this.root = rootView;
    this.btnCancel = titleText;
    this.btnOk = counterText;
    this.rvTags = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates fragment_select_tags and binds its views; a view missing from it throws.
   */
  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The order of ids fixes the views indices used in the casts below. Inserting an ID here means
    // shifting every index in the constructor call.
    int[] ids = {R.id.btn_cancel, R.id.btn_ok, R.id.rv_tags, R.id.tv_description, R.id.tv_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // Casts happen only after every lookup succeeds, so a missing view is reported before any type
    // mismatch.
    return new ListDialogBinding((FrameLayout) root, (AppCompatTextView) views[0],
        (AppCompatTextView) views[1], (MaxHeightRecyclerView) views[2],
        (MaterialTextView) views[3], (MaterialTextView) views[4]);
  }
}
