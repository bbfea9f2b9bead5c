/*
 * Deferred task that hides the soft keyboard for an activity's text field and drops its focus,
 * skipping both when another text field has taken focus meanwhile.
 */
package app.ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import app.ui.attrs.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HideKeyboardTask implements Runnable {
    public final View view;
    public final BaseViewBindingActivity activity;

    public HideKeyboardTask(View view, BaseViewBindingActivity baseViewBindingActivity) {
        this.view = view;
        this.activity = baseViewBindingActivity;
    }

    @Override
    public final void run() {
        View view = this.view;
        Activity activity = this.activity;
        // The view must be an EditText, or this cast throws ClassCastException.
        EditText text = (EditText) view;
        ViewParent parent = text.getParent();
        if (parent != null) {
            parent.getParent();
        }
        // Only hide the keyboard when focus did not move on to another text field.
        if (!(activity.getCurrentFocus() instanceof EditText) || Intrinsics.areEqual(view, activity.getCurrentFocus())) {
            // Focus is cleared before hiding so the field does not stay focused with the keyboard
            // closed.
            text.clearFocus();
            AppUtils.hideKeyboard(view);
        }
    }
}
