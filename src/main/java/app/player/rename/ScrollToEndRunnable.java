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
    int flags = EditRecordTagFragment.NO_FLAGS;
    h.s.c.j_2.f(editRecordTagFragment, "this$0");
    RecyclerView recyclerView = ((EditTagBinding) editRecordTagFragment.getBinding3()).tagList;
    TagListAdapter mAdapter = editRecordTagFragment.tagAdapter;
    if (mAdapter != null) {
      recyclerView.l0(mAdapter.c() - 1);
    } else {
      h.s.c.j_2.m("mAdapter");
      throw null;
    }
  }
}
