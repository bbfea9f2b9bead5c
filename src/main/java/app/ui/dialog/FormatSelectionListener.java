/*
 * Turns a radio group's checked id into a file extension for FormatDialog by using the id as an
 * index into the dialog's format list.
 */
package app.ui.dialog;

import android.widget.RadioGroup;

public final /* synthetic */ class FormatSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ FormatDialog dialog;

    public /* synthetic */ FormatSelectionListener(FormatDialog formatDialog) {
        this.dialog = formatDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        FormatDialog dialog = this.dialog;
        // The radio buttons' ids must match positions in getListFormat(), because the id is used
        // directly as the list index.
        String format = dialog.getListFormat().get(i).getExtension();
        dialog.setSelectedFormat(format);
    }
}
