package app.player.rename;

import androidx.lifecycle.Observer;

import app.ui.binding.EditTagBinding;

public final class VisibilityObserver implements Observer {
  public final EditRecordTagFragment fragment;

  public VisibilityObserver(EditRecordTagFragment editRecordTagFragment) {
    this.fragment = editRecordTagFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    EditRecordTagFragment editRecordTagFragment = this.fragment;
    Boolean bool = (Boolean) obj;
    int flags = EditRecordTagFragment.NO_FLAGS;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editRecordTagFragment, "this$0");
    ((EditTagBinding) editRecordTagFragment.getBinding()).progressBar.root.setVisibility(!(bool == null ? false : bool.booleanValue()) ? 8 : 0);
  }
}
