/*
 * Smoothly scrolls the tag list of an EditRecordTagFragment to its last item, based on the
 * adapter's current item count.
 */
package app.player.rename;

import androidx.recyclerview.widget.RecyclerView;

import app.recorder.save.tags.TagListAdapter;
import app.ui.binding.EditTagBinding;

public final class ScrollToEndRunnable implements Runnable {
  public final EditRecordTagFragment fragment;

  public ScrollToEndRunnable(EditRecordTagFragment editRecordTagFragment) {
    this.fragment = editRecordTagFragment;
  }

  @Override
  public final void run() {
    EditRecordTagFragment editRecordTagFragment = this.fragment;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editRecordTagFragment, "this$0");
    RecyclerView recyclerView = ((EditTagBinding) editRecordTagFragment.getBinding()).tagList;
    // mAdapter is late-initialized; running before it is assigned throws.
    TagListAdapter mAdapter = editRecordTagFragment.mAdapter;
    if (mAdapter != null) {
      // With an empty adapter the target position is -1.
      recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    } else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      throw null;
    }
  }
}
