/*
 * Maps a radio group's checked id to a minimum-space value by indexing a list captured at
 * construction, then hands that value to MinSpaceDialog.setSelected.
 */
package app.ui.dialog;

import android.widget.RadioGroup;

import java.util.ArrayList;

public final /* synthetic */ class SpaceSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ MinSpaceDialog dialog;
    public final /* synthetic */ ArrayList listSpace;

    public /* synthetic */ SpaceSelectionListener(MinSpaceDialog minSpaceDialog, ArrayList arrayList) {
        this.dialog = minSpaceDialog;
        this.listSpace = arrayList;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        MinSpaceDialog dialog = this.dialog;
        ArrayList listSpace = this.listSpace;
        // The list is raw, so each element is read as a Number and widened with longValue; for
        // example, an Integer 500 becomes 500L.
        Object space = listSpace.get(i);
        dialog.setSelected(((Number) space).longValue());
    }
}
