/*
 * Passes each non-null LiveData value to the owning fragment's render, dropping nulls.
 */
package app.ui.base;

import androidx.lifecycle.Observer;

public final class ValueChangeObserver implements Observer {
    public final BaseBindingFragment owner;

    public ValueChangeObserver(BaseBindingFragment baseBindingFragment) {
        this.owner = baseBindingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment owner = this.owner;
        if (obj != null) {
            owner.render(obj);
        }
    }
}
