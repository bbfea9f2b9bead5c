/*
 * Reacts to a Boolean flag from MainActivity's view model. It copies the flag into the app-open
 * manager's isLoading, if the application is a MainApplication. When the flag is false and the
 * rate dialog is not on screen, it may show the remove-ad dialog and records the time of the
 * check. When the flag is true, it dismisses whatever dialog is held in the activity's helper.
 */
package main.observers;

import android.app.Application;
import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.elvemex.AppOpenManager;
import com.elvemex.audiorecorder.MainApplication;
import com.elvemex.audiorecorder.main.MainActivity;

import app.prefs.AppPreferences;
import app.prefs.PreferenceDelegate;
import app.ui.removead.RecordListDialog;
import app.ui.attrs.AppUtils;

public final class OpenDialogObserver implements Observer {
    public final MainActivity activity;

    public OpenDialogObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        Boolean bool = (Boolean) obj;
        Application application = mainActivity.getApplication();
        // Under any other Application type the loading flag is not forwarded, but the dialog logic
        // below still runs.
        MainApplication mainApplication = application instanceof MainApplication ? (MainApplication) application : null;
        if (mainApplication != null) {
            boolean loading = kotlin.jvm.internal.Intrinsics.areEqual(bool, Boolean.TRUE);
            AppOpenManager appOpenManager = mainApplication.appOpenManager;
            if (appOpenManager != null) {
                appOpenManager.isLoading = loading;
            } else {
                // An unset appOpenManager throws here and stops the update.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appOpenManager");
                throw null;
            }
        }
        // A null flag does nothing past this point.
        if (bool != null) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(bool, Boolean.FALSE)) {
                boolean rateDialogShowing = false;
                androidx.fragment.app.DialogFragment rateDialog = mainActivity.rateDialog;
                if (rateDialog != null) {
                    Dialog dialog = rateDialog.getDialog();
                    if (dialog != null && dialog.isShowing()) {
                        rateDialogShowing = true;
                    }
                }
                // While the rate dialog is showing, the remove-ad check is skipped and the stored
                // time stays unchanged.
                if (!rateDialogShowing) {
                    AppPreferences prefersManager = mainActivity.getPrefersManager();
                    Long storedLastTime = prefersManager.getLastTimeShowRemoveAd();
                    // A missing stored time counts as 0, which turns off the three-day condition
                    // and leaves only the open-count test.
                    long lastTimeShowRemoveAd = 0;
                    if (storedLastTime != null) {
                        lastTimeShowRemoveAd = storedLastTime.longValue();
                    }
                    AppPreferences countPreferences = mainActivity.getPrefersManager();
                    Integer openAppCount = countPreferences.getOpenAppCount();
                    // shown on the second app open or when three days have passed since the last check
                    if ((openAppCount != null && openAppCount.intValue() == 2) || (lastTimeShowRemoveAd > 0 && System.currentTimeMillis() - lastTimeShowRemoveAd >= ((long) 3) * 86400000)) {
                        // The dialog needs a usable activity and at least one product to offer.
                        if (AppUtils.canShowDialog(mainActivity) && (!mainActivity.viewModel().getSkuDetailsList().isEmpty())) {
                            // The new dialog replaces any dialog the activity already holds, so
                            // two are never stacked through helper.
                            Dialog currentDialog = mainActivity.helper;
                            if (currentDialog != null) {
                                currentDialog.dismiss();
                            }
                            RecordListDialog recordListDialog = new RecordListDialog(mainActivity, mainActivity.viewModel().getSkuDetailsList(), new MainRemoveAdListener(mainActivity));
                            mainActivity.helper = recordListDialog;
                            recordListDialog.show();
                        }
                    }
                    // The time is stored after every check, whether the dialog was shown or not,
                    // so the three-day wait counts from the last check.
                    AppPreferences updatedPreferences = mainActivity.getPrefersManager();
                    Long now = System.currentTimeMillis();
                    updatedPreferences.setLastTimeShowRemoveAd(now);
                    return;
                }
                return;
            }
            // A true flag closes the held dialog and clears the reference.
            Dialog shownDialog = mainActivity.helper;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
            mainActivity.helper = null;
        }
    }
}
