/*
 * Shows the rename screen's progress overlay while the observed Boolean is true and hides it
 * otherwise; null counts as false, and GONE removes it from layout.
 */
package app.player.rename;

import android.view.View;

import androidx.lifecycle.Observer;

public final class LoadingVisibilityObserver implements Observer {
  public final RenameFragment fragment;

  public LoadingVisibilityObserver(RenameFragment renameFragment) {
    this.fragment = renameFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    RenameFragment renameFragment = this.fragment;
    Boolean bool = (Boolean) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renameFragment, "this$0");
    renameFragment.getBinding().progressLayout.root.setVisibility(Boolean.TRUE.equals(bool) ? View.VISIBLE : View.GONE);
  }
}
