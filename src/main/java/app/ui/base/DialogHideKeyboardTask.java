/*
 * Deferred task that hides the soft keyboard for a view inside a dialog, unless by the time it
 * runs focus has moved to a different text field.
 */
package app.ui.base;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.attrs.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DialogHideKeyboardTask implements Runnable {
    public final View view;
    public final BaseViewBindingDialog dialog;

    public DialogHideKeyboardTask(View view, BaseViewBindingDialog baseViewBindingDialog) {
        this.view = view;
        this.dialog = baseViewBindingDialog;
    }

    @Override
    public final void run() {
        View view = this.view;
        // The BaseViewBindingDialog is used as a plain Dialog here only for getCurrentFocus().
        Dialog dialog = this.dialog;
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.getParent();
        }
        // Only hide the keyboard when focus did not move on to another text field.
        if (!(dialog.getCurrentFocus() instanceof AppCompatEditText) && !(dialog.getCurrentFocus() instanceof EditText)
                || Intrinsics.areEqual(view, dialog.getCurrentFocus())) {
            // When the dialog has no focused view, getCurrentFocus() is null, both instanceof
            // tests fail, and the keyboard is hidden.
            AppUtils.hideKeyboard(view);
        }
    }
}
