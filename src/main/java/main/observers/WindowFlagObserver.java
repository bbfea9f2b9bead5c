/*
 * Keeps the screen on while the observed value is TRUE by adding FLAG_KEEP_SCREEN_ON to the
 * activity's window, and clears that flag for false or null. If the activity has no window,
 * nothing happens in either case.
 */
package main.observers;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.main.MainActivity;

public final class WindowFlagObserver implements Observer {
    public final MainActivity activity;

    public WindowFlagObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Activity hostActivity = this.activity;
        Boolean bool = (Boolean) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(bool, Boolean.TRUE)) {
            Window window = hostActivity.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            }
            return;
        }
        Window currentWindow = hostActivity.getWindow();
        if (currentWindow != null) {
            currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
