/*
 * Forwards each checked-change of a radio group to AudioQualityDialog.setSelectedQuality.
 */
package app.ui.dialog;

import android.widget.RadioGroup;

public final /* synthetic */ class CheckedIdListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ AudioQualityDialog dialog;

    public /* synthetic */ CheckedIdListener(AudioQualityDialog audioQualityDialog) {
        this.dialog = audioQualityDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        AudioQualityDialog dialog = this.dialog;
        // The checked id comes straight from RadioGroup and is not mapped here, so any translation
        // to a quality level happens in the dialog.
        dialog.setSelectedQuality(i);
    }
}
