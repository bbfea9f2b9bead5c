package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.base.widget.MaxHeightRecyclerView;

/**
 * Binding for a list dialog. Only the root, the two text views and the height-capped list are
 * kept.
 */
public final class ListDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * firstLabel and secondLabel are accepted but not stored.
   */
  public ListDialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView counterText, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull MaterialTextView firstLabel, @NonNull MaterialTextView secondLabel) {
    this.root = rootView;
    this.titleText = titleText;
    this.subtitleText = counterText;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the FrameLayout root given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
