/*
 * Handles a back click: the current TrashFragment gets first chance to consume it, and otherwise
 * the activity's normal back handling runs.
 */
package main.observers;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvemex.audiorecorder.main.MainActivity;
import com.elvemex.audiorecorder.trash.TrashFragment;

public final class BackPressClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackPressClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Fragment currentFragment = mainActivity.currentFragment();
        // A fragment that is not a TrashFragment, or a TrashFragment whose handleBackPressed
        // returns false, falls through to onBackPressed.
        if (!(currentFragment instanceof TrashFragment) || !((TrashFragment) currentFragment).handleBackPressed()) {
            mainActivity.onBackPressed();
        }
    }
}
