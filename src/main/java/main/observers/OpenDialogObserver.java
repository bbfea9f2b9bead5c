package main.observers;

import android.app.Application;
import android.app.Dialog;

import c.p.x;

import com.elvemex.AppOpenManager;
import com.elvemex.audiorecorder.MainApplication;
import com.elvemex.audiorecorder.main.MainActivity;

import app.prefs.AppPreferences;
import app.prefs.PreferenceDelegate;
import app.audio.recorder.dialog.RecordListDialog;
import app.ui.attrs.AppUtils;

public final class OpenDialogObserver implements x {
    public final MainActivity activity;

    public OpenDialogObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        Boolean bool = (Boolean) obj;
        Application application = mainActivity.getApplication();
        // The loading flag is only passed on when the application is a MainApplication.
        MainApplication mainApplication = application instanceof MainApplication ? (MainApplication) application : null;
        if (mainApplication != null) {
            boolean loading = h.s.c.j_2.a(bool, Boolean.TRUE);
            AppOpenManager appOpenManager = mainApplication.appOpenManager;
            if (appOpenManager != null) {
                appOpenManager.isLoading = loading;
            } else {
                // A missing open-ad manager is treated as a fatal uninitialised property.
                h.s.c.j_2.m("appOpenManager");
                throw null;
            }
        }
        // A null value changes no dialog; TRUE dismisses the helper dialog and FALSE may show the
        // record list.
        if (bool != null) {
            if (h.s.c.j_2.a(bool, Boolean.FALSE)) {
                boolean rateDialogShowing = false;
                c.m.c.l_2 rateDialog = mainActivity.rateDialog;
                if (rateDialog != null) {
                    Dialog dialog = rateDialog.s0;
                    if (dialog != null && dialog.isShowing()) {
                        rateDialogShowing = true;
                    }
                }
                // Nothing is shown or recorded while the rate dialog is on screen.
                if (!rateDialogShowing) {
                    AppPreferences prefersManager = mainActivity.getPrefersManager();
                    PreferenceDelegate lastTimeDelegate = prefersManager.lastTimeShowRemoveAdDelegate;
                    h.w.l_2<Object>[] properties = AppPreferences.delegatedProperties;
                    Long storedLastTime = (Long) lastTimeDelegate.getValue(prefersManager, properties[29]);
                    long lastTimeShowRemoveAd = 0;
                    if (storedLastTime != null) {
                        lastTimeShowRemoveAd = storedLastTime.longValue();
                    }
                    AppPreferences countPreferences = mainActivity.getPrefersManager();
                    Integer openAppCount = (Integer) countPreferences.openAppCountDelegate.getValue(countPreferences, properties[1]);
                    // shown on the second app open or when three days have passed since the last check
                    if ((openAppCount != null && openAppCount.intValue() == 2) || (lastTimeShowRemoveAd > 0 && System.currentTimeMillis() - lastTimeShowRemoveAd >= ((long) 3) * 86400000)) {
                        // The dialog needs a usable activity and at least one record.
                        if (AppUtils.canShowDialog(mainActivity) && (!mainActivity.getViewModel().records.isEmpty())) {
                            Dialog currentDialog = mainActivity.helper;
                            if (currentDialog != null) {
                                // Any previous helper dialog is dismissed so that only one is
                                // tracked at a time.
                                currentDialog.dismiss();
                            }
                            RecordListDialog recordListDialog = new RecordListDialog(mainActivity, mainActivity.getViewModel().records, new RecordListDialogListener(mainActivity));
                            mainActivity.helper = recordListDialog;
                            recordListDialog.show();
                        }
                    }
                    AppPreferences updatedPreferences = mainActivity.getPrefersManager();
                    Long now = System.currentTimeMillis();
                    // The check time is stored on every FALSE value, whether or not the dialog was
                    // shown.
                    updatedPreferences.lastTimeShowRemoveAdDelegate.setValue(updatedPreferences, properties[29], now);
                    return;
                }
                return;
            }
            Dialog shownDialog = mainActivity.helper;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
            mainActivity.helper = null;
        }
    }
}
