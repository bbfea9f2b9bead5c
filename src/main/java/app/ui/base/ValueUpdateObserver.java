/*
 * Passes each non-null LiveData value to the owning dialog fragment's render; null values are
 * ignored.
 */
package app.ui.base;

import androidx.lifecycle.Observer;

public final class ValueUpdateObserver implements Observer {
    public final BaseBindingDialogFragment owner;

    public ValueUpdateObserver(BaseBindingDialogFragment baseBindingDialogFragment) {
        this.owner = baseBindingDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingDialogFragment owner = this.owner;
        if (obj != null) {
            owner.render(obj);
        }
    }
}
