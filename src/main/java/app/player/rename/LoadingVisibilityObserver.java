package app.player.rename;

import androidx.lifecycle.Observer;

import app.ui.binding.RenameDialogBinding2;

public final class LoadingVisibilityObserver implements Observer {
  public final RenameFragment fragment;

  public LoadingVisibilityObserver(RenameFragment renameFragment) {
    this.fragment = renameFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    RenameFragment renameFragment = this.fragment;
    Boolean bool = (Boolean) obj;
    int mode = RenameFragment.DEFAULT_MODE;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renameFragment, "this$0");
    ((RenameDialogBinding2) renameFragment.getBinding()).progressLayout.root.setVisibility(!(bool == null ? false : bool.booleanValue()) ? 8 : 0);
  }
}
