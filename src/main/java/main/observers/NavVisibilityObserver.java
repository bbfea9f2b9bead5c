/*
 * Shows the main screen's progress bar while the observed value is TRUE, and hides it for false or
 * null.
 */
package main.observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.main.MainActivity;

public final class NavVisibilityObserver implements Observer {
    public final MainActivity activity;

    public NavVisibilityObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        // GONE removes the bar from layout, so it takes no space while hidden.
        Boolean bool = (Boolean) obj;
        ((com.elvemex.audiorecorder.databinding.ActivityMainBinding) mainActivity.getBinding()).progressBar.root.setVisibility(kotlin.jvm.internal.Intrinsics.areEqual(bool, Boolean.TRUE) ? View.VISIBLE : View.GONE);
    }
}
