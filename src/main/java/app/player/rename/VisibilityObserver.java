package app.player.rename;

import c.p.x;

import app.ui.binding.EditTagBinding;

public final class VisibilityObserver implements x {
  public final EditRecordTagFragment fragment;

  public VisibilityObserver(EditRecordTagFragment editRecordTagFragment) {
    this.fragment = editRecordTagFragment;
  }

  @Override
  public final void a(Object obj) {
    EditRecordTagFragment editRecordTagFragment = this.fragment;
    Boolean bool = (Boolean) obj;
    int flags = EditRecordTagFragment.NO_FLAGS;
    h.s.c.j_2.f(editRecordTagFragment, "this$0");
    ((EditTagBinding) editRecordTagFragment.getBinding3()).progressBar.root.setVisibility(!(bool == null ? false : bool.booleanValue()) ? 8 : 0);
  }
}
