/*
 * Applies a popup menu choice to a time preset dialog: the clicked item's id becomes the dialog's
 * time-unit index, then the unit label is redrawn to match.
 */
package app.dialog.recorder;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final TimePresetDialog dialog;

    public PopupMenuItemListener(TimePresetDialog timePresetDialog) {
        this.dialog = timePresetDialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TimePresetDialog timePresetDialog = this.dialog;
        timePresetDialog.setTimeUnitIndex(menuItem.getItemId());
        timePresetDialog.updateTimeUnitLabel();
        return true;
    }
}
