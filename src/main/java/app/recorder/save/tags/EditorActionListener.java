/*
 * Makes the keyboard's Done action press the edit button of the bound layout.
 */
package app.recorder.save.tags;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.binding.EditorBinding;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final EditorBinding binding;

    public EditorActionListener(EditorBinding editorBinding) {
        this.binding = editorBinding;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        EditorBinding editorBinding = this.binding;
        if (i == EditorInfo.IME_ACTION_DONE) {
            // Returns false either way, so the action is not marked as consumed and the text
            // view's default handling still runs.
            editorBinding.btnEdit.performClick();
            return false;
        }
        return false;
    }
}
