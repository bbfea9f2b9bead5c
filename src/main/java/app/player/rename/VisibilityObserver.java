/*
 * Toggles the tag editor's progress bar from an observed Boolean: VISIBLE only for true, GONE for
 * false or null.
 */
package app.player.rename;

import android.view.View;

import androidx.lifecycle.Observer;

public final class VisibilityObserver implements Observer {
  public final EditRecordTagFragment fragment;

  public VisibilityObserver(EditRecordTagFragment editRecordTagFragment) {
    this.fragment = editRecordTagFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    EditRecordTagFragment editRecordTagFragment = this.fragment;
    // The unchecked cast means emissions must be Boolean or null.
    Boolean bool = (Boolean) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editRecordTagFragment, "this$0");
    editRecordTagFragment.getBinding().progressBar.root.setVisibility(Boolean.TRUE.equals(bool) ? View.VISIBLE : View.GONE);
  }
}
