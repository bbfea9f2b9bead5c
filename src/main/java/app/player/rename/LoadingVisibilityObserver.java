package app.player.rename;

import c.p.x;

import app.ui.binding.RenameDialogBinding;

public final class LoadingVisibilityObserver implements x {
  public final RenameFragment fragment;

  public LoadingVisibilityObserver(RenameFragment renameFragment) {
    this.fragment = renameFragment;
  }

  @Override
  public final void a(Object obj) {
    RenameFragment renameFragment = this.fragment;
    Boolean bool = (Boolean) obj;
    int mode = RenameFragment.DEFAULT_MODE;
    h.s.c.j_2.f(renameFragment, "this$0");
    ((RenameDialogBinding) renameFragment.getBinding3()).progressLayout.root.setVisibility(!(bool == null ? false : bool.booleanValue()) ? 8 : 0);
  }
}
