/*
 * Forwards each non-null activity state to renderState with a false flag, then records it as
 * lastState.
 */
package app.ui.base;

import androidx.lifecycle.Observer;

public final class StateObserver implements Observer {
    public final BaseViewBindingActivity owner;

    public StateObserver(BaseViewBindingActivity baseViewBindingActivity) {
        this.owner = baseViewBindingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseViewBindingActivity owner = this.owner;
        if (obj != null) {
            owner.renderState(obj, false);
            // Set after rendering, so during renderState lastState still holds the previous state.
            owner.lastState = obj;
        }
    }
}
