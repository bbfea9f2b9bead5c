/*
 * Passes a radio group's checked id unchanged to BitRateDialog.setSelectedBitRate on every
 * selection change, leaving any mapping to a bit rate to the dialog.
 */
package app.ui.dialog;

import android.widget.RadioGroup;

public final /* synthetic */ class IndexSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ BitRateDialog dialog;

    public /* synthetic */ IndexSelectionListener(BitRateDialog bitRateDialog) {
        this.dialog = bitRateDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        BitRateDialog dialog = this.dialog;
        dialog.setSelectedBitRate(i);
    }
}
