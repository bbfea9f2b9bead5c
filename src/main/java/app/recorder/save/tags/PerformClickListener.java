/*
 * Forwards a click on the view it is attached to into a click on the item's root view, so both run
 * the root's click handling.
 */
package app.recorder.save.tags;

import android.view.View;

import app.ui.binding.ItemAudioBinding;

public final class PerformClickListener implements View.OnClickListener {

    public final ItemAudioBinding button;

    public PerformClickListener(ItemAudioBinding itemAudioBinding) {
        this.button = itemAudioBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.button.root.performClick();
    }
}
